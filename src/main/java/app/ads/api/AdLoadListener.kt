package app.ads.api

/** Result of an interstitial load. */
interface AdLoadListener {
    fun onLoaded(ad: NetworkInterstitialAd)

    fun onLoadFailed(error: String)
}

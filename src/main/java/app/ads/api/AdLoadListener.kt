package app.ads.api

/** Result of an interstitial load. */
interface AdLoadListener {
    fun onLoaded(ad: InterstitialAd2)

    fun onLoadFailed(error: String)
}

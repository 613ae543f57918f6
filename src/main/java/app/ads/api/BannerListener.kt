package app.ads.api

/** Result of a banner load. */
interface BannerListener {
    fun onLoaded(ad: BannerAd)

    fun onLoadFailed(error: String)
}

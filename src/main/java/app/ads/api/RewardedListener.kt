package app.ads.api

/** Result of a rewarded ad load. */
interface RewardedListener {
    fun onLoaded(ad: RewardedAd2?)

    fun onFailed(error: String?)
}

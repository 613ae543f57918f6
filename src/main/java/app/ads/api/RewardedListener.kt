package app.ads.api

/** Result of a rewarded ad load. */
interface RewardedListener {
    fun onLoaded(ad: NetworkRewardedAd?)

    fun onFailed(error: String?)
}

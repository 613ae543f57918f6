package app.ads.api

/**
 * Events around a rewarded ad's show. A failed show counts as an error of the whole request, so by
 * default it is reported like a failed load.
 */
interface RewardedShowListener {
    fun onShown() {}

    fun onShowFailed(error: String) {
        onLoadFailed(error)
    }

    fun onDismissed()

    fun onLoadFailed(error: String)

    fun onAdLoaded()
}

package app.ads.api

import android.app.Activity

/** One network's rewarded ad. */
interface NetworkRewardedAd {
    fun load(activity: Activity, listener: RewardedListener?): NetworkRewardedAd

    /** [fullScreen] hears the show events, [earned] the reward. */
    fun show(activity: Activity, fullScreen: RewardedShowListener?, earned: RewardEarnedListener?)

    fun isLoaded(): Boolean
}

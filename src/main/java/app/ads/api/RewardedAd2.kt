package app.ads.api

import android.app.Activity

/** One network's rewarded ad. */
interface RewardedAd2 {
    fun load(activity: Activity, listener: RewardedListener?): RewardedAd2

    /** [fullScreen] hears the show events, [earned] the reward. */
    fun show(activity: Activity, fullScreen: AdLoadListener2?, earned: AdShowListener?)

    fun isLoaded(): Boolean
}

package app.gaming.ui

import ads.AdManager
import android.app.Activity

/**
 * [ActivityCallback] of the level list: loads the game's full-screen ads ahead of use, the
 * "full_camera" interstitial shown after a level (Next, Retry) and the "reward_hint" rewarded ad of
 * the hint video. Loads that fail (no fill) leave those screens to go on without an ad.
 */
class GamingAdPreloader : ActivityCallback {
    override fun onActivityReady(activity: Activity) {
        val ads = AdManager.getInstance(activity)
        ads.interstitialManager.loadAd(activity, "full_camera", null)
        ads.rewardManager.loadRewarded(activity, "reward_hint", null)
    }
}

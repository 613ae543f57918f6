package app.dispatch

import android.app.Activity
import android.app.Dialog
import ads.AdManager
import ads.RewardedAdLoader

/**
 * Runs when a rewarded load started behind a loading dialog has ended (RewardedAdLoader.loadRewarded):
 * closes the dialog, then shows the ad if one loaded for [key], or reports the error.
 */
class RewardLoadListener(
    private val dialog: Dialog,
    private val adManager: AdManager,
    private val activity: Activity,
    private val callback: RewardedAdLoader.AdEventAdapter,
    private val key: String = "reward_hint",
) : Runnable {
    override fun run() {
        if (!activity.isFinishing && dialog.isShowing) {
            dialog.dismiss()
        }
        if (adManager.isRewardLoaded(key)) {
            adManager.showRewardAd(activity, key, callback)
        } else {
            callback.onAdError("load ads error, Reward was not loaded")
        }
    }
}

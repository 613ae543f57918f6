/*
 * Presents camera-screen ads for AdPresenter, creating the process-wide AdManager and
 * AdConfigManager on first use. Premium accounts, read from the AppBillingHelper preferences, see
 * no ads, and their flow goes on at once. The rewarded path checks the config for an enabled
 * reward_hint unit. It then either shows an already loaded reward ad or loads one behind a
 * blocking dialog, and RewardCallback turns the ad's outcome into the caller's runnables.
 */
package app.feature

import android.app.Activity
import android.app.ProgressDialog
import android.view.ViewGroup
import ads.AdManager
import ads.RewardedAdLoader
import adconfig.AdConfigManager
import com.google.android.gms.ads.rewarded.RewardItem
import app.ads.splash.showInterstitial
import app.dispatch.RewardLoadListener
import app.gaming.ui.AdPresenter

object CameraAdProvider : AdPresenter {

    override fun showAd(context: Activity, onComplete: Runnable) {
        showInterstitial(context, "full_camera", onComplete)
    }

    /**
     * Both the premium case and the case with no enabled unit run onLoaded, not onFailed, so the
     * caller goes on without an ad; onFailed is reached only through RewardCallback.onAdError.
     */
    override fun showAdWithFallback(
        context: Activity,
        onLoaded: Runnable,
        onFailed: Runnable
    ) {
        val prefs = context.getSharedPreferences("AppBillingHelper", 0)
        val isPremium = prefs.getBoolean("PREF_IS_PREMIUM_ACCOUNT", false)
        if (isPremium) {
            onLoaded.run()
            return
        }

        if (!isAdReady(context)) {
            onLoaded.run()
            return
        }

        val callback = RewardCallback(onLoaded, onFailed)
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(context, null)
        }
        val adManager = AdManager.instance!!
        if (adManager.isRewardLoaded("reward_hint")) {
            adManager.showRewardAd(context, "reward_hint", callback)
        } else {
            // The dialog can't be cancelled, so the user waits on it while reward_hint loads; it
            // is handed to RewardLoadListener along with the callback.
            val dialog = ProgressDialog(context)
            dialog.setMessage("Loading...")
            dialog.setCancelable(false)
            dialog.show()
            val listener = RewardLoadListener(dialog, adManager, context, callback)
            adManager.rewardManager.loadRewarded(context, "reward_hint", listener)
        }
    }

    override fun attachBanner(activity: Activity, parent: ViewGroup) {
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity, null)
        }
        val adManager = AdManager.instance!!
        adManager.loadAndShowBanner(activity, parent, "cls_banner_camera")
    }

    override fun isAdReady(activity: Activity): Boolean {
        val prefs = activity.getSharedPreferences("AppBillingHelper", 0)
        val isPremium = prefs.getBoolean("PREF_IS_PREMIUM_ACCOUNT", false)
        if (isPremium) return false

        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(activity, null)
        }
        val configManager = AdConfigManager.instance!!
        val config = configManager.getConfig()
        // True only if some reward_hint unit has enabled == true; a missing config, a missing key
        // or null flags all give false.
        return config?.units?.get("reward_hint")?.any { it.enabled == true } == true
    }

    override fun detachBanner(activity: Activity, parent: ViewGroup) {
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity, null)
        }
        val adManager = AdManager.instance!!
        adManager.loadAndShowBanner(activity, parent, "cls_banner_camera")
    }

    internal class RewardCallback(
        private val onLoaded: Runnable,
        private val onFailed: Runnable
    ) : RewardedAdLoader.AdEventAdapter() {

        override fun onAdReady(item: RewardItem?) {
            onLoaded.run()
        }

        override fun onAdError(error: String?) {
            onFailed.run()
        }

    }
}

/*
 * Top-level helpers that drive splash, interstitial and native ads through the shared singletons
 * AdManager.instance and AdConfigManager.instance, each created from the given activity on first
 * use. showAdThenRun removes lifecycle observers, queues loads for several native, interstitial
 * and rewarded units and an app-open ad, then runs its runnable as soon as those calls return.
 * showInterstitial and showSplash wrap their runnable in RunnableWrapper and then show a pooled
 * ad, show a backup ad, load and show, or just run the callback. loadSplashAd registers lifecycle
 * observers only when a full_splash unit is enabled.
 */
package app.ads.splash

import android.app.Activity
import android.app.ProgressDialog
import android.util.Log
import android.view.ViewGroup

import tasks.RunnableWrapper

import adconfig.AdConfigManager

import ads.AdConfigHolder
import ads.AdManager
import ads.AdsInitializer
import ads.InterstitialShowListener

internal fun loadSplashAd(activity: Activity) {

    // Runs only when at least one enabled full_splash unit is configured.
    if (hasFullSplash(activity)) {
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity, null)
        }
        AdManager.instance!!
        // The open-app manager's full-screen flag is true only while registerLifecycleObservers
        // runs, and is set back to false right after.
        AdsInitializer.instance!!.admobOpenAppManager.isShowingFullScreen = true

        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity, null)
        }
        val ads = AdManager.instance!!
        ads.registerLifecycleObservers()

        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity, null)
        }
        AdManager.instance!!
        AdsInitializer.instance!!.admobOpenAppManager.isShowingFullScreen = false
    }


}

fun showAdThenRun(
        activity: Activity,
        runnable: Runnable
) {

    if (AdManager.instance == null) {
        AdManager.instance = AdManager(activity, null)
    }
    val ads = AdManager.instance!!

    ads.unregisterLifecycleObservers()

    // load ads
    prepareAds(activity, ads)

    ads.loadAppOpenAd("open_app_new", null)

    // Runs right after the load calls return, with no wait for any ad to finish loading.
    runnable.run()
}

fun hasFullSplash(activity: Activity): Boolean {
    if (AdConfigManager.instance == null) {
        AdConfigManager.instance = AdConfigManager(activity, null)
    }

    val store = AdConfigManager.instance!!
    val adConfig = store.getConfig()

    // A missing config, units map or full_splash key gives false, as does a list with no enabled
    // unit.
    return adConfig?.units?.get("full_splash")?.firstOrNull {
        it.enabled
    } != null

}

fun prepareAds(activity: Activity, ads: AdManager): AdManager {

    ads.loadNativeAd(activity, "native_exit")
    ads.loadNativeAd(activity, "native_trending")
    ads.loadNativeAd(activity, "native_recommend")

    ads.interstitialManager.loadAd(activity, "full_camera", null)
    ads.interstitialManager.loadAd(activity, "full_exit", null)

    ads.interstitialManager.backupKey = "full_backup"
    ads.interstitialManager.loadAd(activity, "full_backup", null)

    ads.rewardManager.loadRewarded(activity, "reward_hint", null)

    return ads
}

fun showNative(activity: Activity, layout: ViewGroup, key: String) {

    if (AdManager.instance == null) {
        AdManager.instance = AdManager(activity, null)
    }

    val ads = AdManager.instance!!
    ads.loadAndShowBanner(activity, layout, key)
}

fun showInterstitial(

        activity: Activity, key: String, runnable: Runnable) {
    if (AdManager.instance == null) {
        AdManager.instance = AdManager(activity, null)
    }
    val ads = AdManager.instance!!

    val callback = RunnableWrapper(runnable)

    if (AdConfigManager.instance == null) {
        AdConfigManager.instance = AdConfigManager(activity, null)
    }
    // the first unit configured for the key decides whether to show it directly
    val isCacheAvailable: Boolean =
            AdConfigManager.instance!!.getConfig()?.units?.get(key)?.firstOrNull()?.ready ?: false
    // Only the ready flag of the first unit for the key is checked. If it is set, the manager
    // shows the ad directly and the pool path below is skipped.
    if (isCacheAvailable) {
        ads.interstitialManager.showDirect(activity, key, true, callback)
    } else {
        val interstitialManager = ads.interstitialManager
        val message = "show $key"
        if (AdConfigHolder.config!!.debugLog) {
            Log.d("InterstitialAds", message)
        }

        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(activity, null)
        }
        // With ads disabled, the callback runs and nothing is shown.
        if (!AdConfigManager.instance!!.isEnabled) {
            callback.run()
        } else if (interstitialManager.loadedAds.containsKey(key)) {
            val poolMessage = "show: adsPool contain key $key "
            if (AdConfigHolder.config!!.debugLog) {
                Log.d("TAG::", poolMessage)
            }
            val ad = interstitialManager.loadedAds[key]
            // The key can be present with a null value, which is treated like having no ad.
            if (ad == null) {
                callback.run()
            } else {
                // minimum time between two interstitials, in seconds
                val intervalSeconds = interstitialManager.adConfigHelper.getConfig()?.intervalSeconds ?: 30
                // Example: 30 seconds gives 30000 ms. A show within that time of lastDismissTime is
                // skipped and only the callback runs.
                val interval = intervalSeconds * 1000L
                if (System.currentTimeMillis() - interstitialManager.lastDismissTime < interval) {
                    callback.run()
                } else {
                    ad.show(activity, InterstitialShowListener(interstitialManager, activity, callback, key, true))
                }
            }
        } else {
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(activity, null)
            }
            // When the key isn't pooled, a backup interstitial is tried only if the key has at
            // least one enabled unit; otherwise the callback runs at once.
            val enabledUnits = AdConfigManager.instance!!.getConfig()?.units?.get(key)?.filter {
                it.enabled
            }
            if (!(enabledUnits ?: emptyList()).isEmpty()) {
                if (AdConfigHolder.config!!.debugLog) {
                    Log.d("TAG::", "showBackup: ")
                }
                interstitialManager.showBackupInterstitial(activity, callback)
            } else {
                if (AdConfigHolder.config!!.debugLog) {
                    Log.d("TAG::", "no ads loaded: ")
                }
                callback.run()
            }
        }
    }
}


fun showSplash(activity: Activity, runnable: Runnable) {
    val callback: Runnable = RunnableWrapper(runnable)
    var dialog: ProgressDialog? = null
    if (AdManager.instance == null) {
        AdManager.instance = AdManager(activity, null)
    }
    val ads = AdManager.instance!!

    val interstitialManager = ads.interstitialManager
    val hasSplashAd: Boolean
    // hasSplashAd depends only on whether loadedAds holds full_splash; the loadTracker check below
    // doesn't change it.
    if (!interstitialManager.loadedAds.containsKey("full_splash")) {
        val loadTracker = ads.loadTracker.value
        if (loadTracker.cache.containsKey("full_splash") && loadTracker.cache["full_splash"] != null) {
            // A pending full_splash request has pooled nothing yet, so the splash is loaded below.
        }
        hasSplashAd = false
    } else {
        hasSplashAd = true
    }

    if (hasSplashAd) {
        ads.interstitialManager.showDirect(activity, "full_splash",
                true, callback)
    } else {
        val interstitialAdManager = ads.interstitialAdManager.value
        val adConfig = interstitialAdManager.store.getConfig()
        // A null config or a disabled store skips the ad and runs the callback.
        if (adConfig != null && interstitialAdManager.store.isEnabled) {
            val units = adConfig.units
            // A missing key and an empty unit list both lead to an immediate callback.
            val list = if (units != null && units.containsKey("full_splash")) {
                units["full_splash"]!!
            } else {
                null
            }
            if (list == null) {
                callback.run()
            } else if (list.isEmpty()) {
                callback.run()
            } else {
                // Show ProgressDialog only if the activity is not finishing
                if (!activity.isFinishing) {
                    dialog = ProgressDialog(activity)
                    dialog.setMessage("Loading, maybe ad will be showed")
                    dialog.setCancelable(false)
                    dialog.show()
                }
                // The trailing lambda closes the dialog. The dialog stays null when the activity
                // was already finishing, and isFinishing is checked again before dismissing.
                interstitialAdManager.showInterstitial(activity, list.toMutableList(), callback) {
                    if (!activity.isFinishing) {
                        dialog?.dismiss()
                    }
                }
            }
        } else {
            callback.run()
        }
    }
}

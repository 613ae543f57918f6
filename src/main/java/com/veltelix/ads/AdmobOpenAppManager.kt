/*
 * Loads and shows an AdMob app-open ad. loadAd turns a placement into enabled admob unit ids from
 * the remote ad config. loadFromUnitIds loads them one at a time, with RetryLoadCallback moving on
 * to the next id after a failure. onStart shows the cached ad on currentActivity or starts a
 * reload, and the activity callbacks registered in init keep currentActivity up to date for that
 * show. isAdAvailable reads loadedAppOpenAd, loadTime and isShowingFullScreen to decide whether
 * the cached ad can be reused or shown.
 */
package com.veltelix.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import ads.AdConfigHolder
import ads.ResultCallback
import ads.AdManager
import appopen.AppOpenLoadCallback
import appopen.AppOpenShowCallback
import settings.AdSettings
import adconfig.AdConfigManager

class AdmobOpenAppManager(val application: Application) :
    Application.ActivityLifecycleCallbacks, LifecycleObserver {

    var currentActivity: Activity? = null
    /**
     * Holds the AppOpenLoadCallback of the latest load request; each new load replaces it.
     */
    var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    /**
     * Wall-clock milliseconds; isAdAvailable subtracts this from the current time to judge whether
     * the ad is still fresh.
     */
    var loadTime: Long = 0L
    var isShowingFullScreen = false
    var adConfig: AdSettings? = null
    /** Hears the app-open ad's show events (set by the splash while it waits for the ad). */
    @JvmField
    var callback: app.ads.api.FullScreenShowListener? = null
    var loadedAppOpenAd: AppOpenAd? = null

    /**
     * The last placement passed to loadAd. onStart reloads it when no ad can be shown, and skips
     * the reload while it is null.
     */
    var placement: String? = null

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: AdmobOpenAppManager? = null
        /**
         * Process-wide flag checked by onStart. While it is true, no ad is shown and a reload is
         * started instead.
         */
        var isShowingAd: Boolean = false
    }

    init {
        // Registering here lets currentActivity be tracked from the moment the manager is
        // constructed.
        application.registerActivityLifecycleCallbacks(this)
    }

    fun loadAd(placement: String, callback: ResultCallback<Unit>?) {
        this.placement = placement
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(application)
        }
        val configManager = AdConfigManager.instance!!
        val remoteConfig = configManager.getConfig()
        val adRecordsByPlacement: List<String> =
            if (remoteConfig != null && configManager.isEnabled) {
                val placements = remoteConfig.units
                if (placements != null && placements.containsKey(placement)) {
                    placements[placement]
                        ?.filter { it.network == "admob" && it.enabled }
                        ?.map { unit ->
                            // Test mode always uses Google's sample app open unit
                            if (AdConfigHolder.config!!.debugLog) "ca-app-pub-3940256099942544/9257395921" else unit.unitId
                        }
                        ?: emptyList()
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
        // The list is empty when the placement is missing or has no enabled admob units. The
        // callback then gets a NullPointerException and nothing is loaded.
        if (adRecordsByPlacement.isEmpty()) {
            if (callback != null) {
                callback.onFailure(NullPointerException("Ad open does not config"))
            }
            return
        }
        // UnitResultCallback hides the AppOpenAd from the caller and passes on only success or
        // failure.
        this.loadFromUnitIds(adRecordsByPlacement, UnitResultCallback(callback))
    }

    fun loadFromUnitIds(unitIds: List<String>, callback: ResultCallback<AppOpenAd>?) {
        // Only the first id is loaded. Each failure calls back here with that id removed, so the
        // list shrinks until one id loads or the list is empty.
        if (unitIds.isEmpty()) {
            if (callback != null) {
                callback.onFailure(NullPointerException("No ads found"))
            }
            return
        }
        val s = unitIds.firstOrNull()
        // A blank first id fails the whole call at once, without trying the later ids.
        if (s == null || s.isBlank()) {
            if (callback != null) {
                callback.onFailure(NullPointerException("No ads found"))
            }
            return
        }
        val retryCallback = RetryLoadCallback(callback, unitIds, this, s)
        if (s == null) {
            retryCallback.onFailure(NullPointerException("Unit id is null or empty"))
            return
        }
        // A cached ad that is still usable is handed to the callback at once, with no new load,
        // whichever unit it came from.
        if (isAdAvailable()) {
            this.loadedAppOpenAd?.let {
                retryCallback.onSuccess(it)
            }
            return
        }
        // The load result goes to AppOpenLoadCallback, which is given this manager and
        // retryCallback.
        this.loadCallback = AppOpenLoadCallback(
            this@AdmobOpenAppManager,
            retryCallback
        )
        this.loadCallback?.let {
            AppOpenAd.load(
                application, s,
                AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, it
            )
        }
    }

    class UnitResultCallback(private val callback: ResultCallback<Unit>?) :
        ResultCallback<AppOpenAd> {
        override fun onSuccess(ad: AppOpenAd) {
            callback?.onSuccess(Unit)
        }

        override fun onFailure(e: Exception) {
            if (callback != null) {
                callback.onFailure(e)
            }
        }
    }

    /**
     * On failure, drops the failed unit id and tries the remaining ones.
     */
    class RetryLoadCallback(
        private val callback: ResultCallback<AppOpenAd>?,
        private val unitIds: List<String>,
        private val manager: AdmobOpenAppManager,
        private val unitId: String
    ) : ResultCallback<AppOpenAd> {

        override fun onSuccess(ad: AppOpenAd) {
            callback?.onSuccess(ad)
        }

        /**
         * Example: with ids [a, b], a fails, so [b] is tried; b fails too, so [] ends in "No ads
         * found". remove drops only the first match, so a duplicated id gets tried again.
         */
        override fun onFailure(e: Exception) {
            val mutableList = unitIds.toMutableList()
            mutableList.remove(unitId)
            manager.loadFromUnitIds(mutableList, callback)
        }
    }

    /**
     * True only for a non-null ad loaded less than four hours ago (14,400,000 ms of wall-clock time).
     * Ads must be enabled, and neither an interstitial nor this manager's full-screen ad may be
     * showing.
     */
    fun isAdAvailable(): Boolean {
        var showingInterstitial = false
        // If any exception is thrown while asking AdManager, the code treats it as no interstitial
        // showing.
        try {
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(application)
            }
            showingInterstitial = AdManager.instance!!.isInterstitialShowing()
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(application)
            }
            AdManager.instance!!.rewardManager
                .isShowing
        } catch (e: Exception) {
            e.printStackTrace()
            showingInterstitial = false
        }
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(application)
        }
        val adEnable = AdConfigManager.instance!!.isEnabled
        // A loaded ad is only used within four hours of loading
        return (loadedAppOpenAd != null && adEnable && (System.currentTimeMillis() - loadTime < (4 * 60 * 60 * 1000))) && !showingInterstitial && !isShowingFullScreen
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Runs on the ON_START lifecycle event. If no ad is showing and a usable ad is cached, it
        // attaches AppOpenShowCallback and shows the ad 100 ms later on the main thread. Otherwise
        // it reloads the last placement with no callback.
        if (!isShowingAd && isAdAvailable()) {
            val fullScreenContentCallback = AppOpenShowCallback(this)
            loadedAppOpenAd?.fullScreenContentCallback = fullScreenContentCallback
            Handler(Looper.getMainLooper()).postDelayed({
                // currentActivity is read only when the delayed task runs, so if it was cleared in
                // the meantime nothing is shown.
                currentActivity?.let { loadedAppOpenAd?.show(it) }
            }, 100)
        } else {
            this.placement?.let {
                loadAd(it, null)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        // Started, resumed and save-state events all make the given activity the target for the
        // next show.
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Any destroyed activity clears the reference, whichever activity it was. The next start
        // or resume sets it again.
        currentActivity = null
    }

}

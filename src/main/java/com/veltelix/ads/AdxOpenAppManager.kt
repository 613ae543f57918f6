/*
 * Keeps one app-open ad loaded and shows it when the app comes to the foreground. The class
 * registers itself for activity callbacks when constructed, so currentActivity follows the most
 * recently started, resumed or state-saving activity. loadAd requests an ad and caches it with its
 * load time. isAdAvailable decides both reuse and display from that cache, a four-hour age limit,
 * the config flag and whether an interstitial is on screen. onStart either shows the cached ad
 * after a short delay or, when it can't, starts a reload for the last unit id.
 */
package com.veltelix.ads

import adconfig.AdConfigManager
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import ads.AdManager
import ads.ResultCallback
import callback.FullScreenAdCallback
import settings.AdSettings

class AdxOpenAppManager(
    val application: Application
) : Application.ActivityLifecycleCallbacks, LifecycleObserver {

    var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    private var currentActivity: Activity? = null
    var adUnitId: String? = null
    private var loadTime: Long = 0
    private var adSettings: AdSettings? = null
    /** Hears the app-open ad's show events (set by the splash while it waits for the ad). */
    @JvmField
    var callback: app.ads.api.FullScreenShowListener? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * A null unit fails at once. A still-valid cached ad is handed back without a new request.
     * Otherwise a request is sent, and the callback gets the result asynchronously.
     */
    fun loadAd(adUnit: String?, callback: ResultCallback<AppOpenAd>? = null) {
        if (adUnit == null) {
            callback?.onFailure(NullPointerException("Unit id is null or empty"))
            return
        }
        // Stored before loading so that onStart can later request the same unit again.
        adUnitId = adUnit
        if (isAdAvailable) {
            if (appOpenAd != null) {
                callback?.onSuccess(appOpenAd!!)
            }
            return
        }
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                loadTime = System.currentTimeMillis()
                callback?.onSuccess(ad)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Clearing the unit stops onStart from reloading until loadAd is called again with
                // a unit.
                adUnitId = null
                callback?.onFailure(NullPointerException("Load ad error " + loadAdError.message))
            }
        }
        val request: AdRequest = AdManagerAdRequest.Builder().build()
        AppOpenAd.load(
            application, adUnit, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback!!
        )
    }

    /** Check if ad exists and can be shown. */
    val isAdAvailable: Boolean
        get() {
            var isInterstitialShowing: Boolean
            try {
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(application)
                }
                isInterstitialShowing = AdManager.instance!!.isInterstitialShowing()
            } catch (e: Exception) {
                e.printStackTrace()
                isInterstitialShowing = false
            }
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(application)
            }
            val isReady = AdConfigManager.instance!!.isEnabled
            // The age limit is 1000 * 3600 * 4 = 14,400,000 ms, which is four hours. An ad loaded
            // at time t counts as unavailable at t + 14,400,001 ms, so loadAd and onStart request
            // a fresh one.
            return appOpenAd != null && isReady && (System.currentTimeMillis() - loadTime) < 1000 * 3600 * 4 && !isInterstitialShowing
        }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Any destroyed activity clears the reference, so a show that is still pending finds null
        // and does nothing.
        currentActivity = null
    }

    /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // When an ad is already on screen or none is usable, a reload is started for the stored
        // unit instead of showing.
        if (isShowingAd || !isAdAvailable) {
            if (adUnitId != null) {
                loadAd(adUnitId!!)
            }
            return
        }

        val callback = FullScreenAdCallback(this)
        if (appOpenAd != null) {
            appOpenAd!!.fullScreenContentCallback = callback
        }
        val preLoading = 300
        // currentActivity is read when the runnable runs, 300 ms later, not when it is posted.
        val rdAd = Runnable { currentActivity?.let { appOpenAd?.show(it) } }
        Handler(Looper.getMainLooper()).postDelayed(rdAd, preLoading.toLong())
    }

    companion object {
        var isShowingAd = false
        @JvmField
        var instance: AdxOpenAppManager? = null
    }
}

/*
 * Runs IronSource interstitials through one shared object that the SDK calls back into. It
 * registers itself as the SDK's level-play interstitial listener the first time the object is
 * accessed. load adds the caller's listener and starts an SDK load only when none is already
 * running. onAdReady and onAdLoadFailed clear that flag, notify every queued load listener and
 * empty the queue. show queues its callback before calling the SDK. Close and show-failure events
 * notify the show callbacks and then clear them, but show success leaves them queued. Every method
 * reads AdConfigHolder.config with !!, so the config must be set before the first call.
 */
package ads.mediation

import android.app.Activity
import android.util.Log
import ads.AdConfigHolder
import ads.AdNetwork
import app.ads.api.AdLoadListener
import app.ads.api.FullScreenShowListener
import app.ads.api.NetworkInterstitialAd
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener

object IronSourceInterstitialListener : LevelPlayInterstitialListener, NetworkInterstitialAd {
    /**
     * Listeners waiting on the load in progress; each one hears the outcome once, because the list
     * is emptied after ready or failure.
     */
    val loadCallbacks: MutableList<AdLoadListener> = ArrayList()
    /**
     * Callbacks for the current show. They are cleared only on close or on show failure.
     */
    val showCallbacks: MutableList<FullScreenShowListener> = ArrayList()
    /**
     * Stays true from loadInterstitial until onAdReady or onAdLoadFailed, so repeated load calls
     * during that window share one SDK request.
     */
    var loading = false

    init {
        // Runs once, on first access to the object, so SDK interstitial events arrive here only
        // after something has touched it.
        IronSource.setLevelPlayInterstitialListener(this)
    }

    override fun show(activity: Activity, callback: FullScreenShowListener?) {
        val isReady = IronSource.isInterstitialReady()
        if (AdConfigHolder.config!!.debugLog) {
            Log.d("IronsourceLoader", "show: $isReady")
        }
        // Queued before showInterstitial so the SDK's open, success, close or failure callbacks
        // can reach it.
        callback?.let { showCallbacks.add(it) }
        if (isReady) {
            IronSource.showInterstitial()
        } else {
            // When nothing is ready, the caller is told the ad was dismissed and is removed at
            // once, so a later onAdClosed will not notify it a second time. A load with no
            // listener then starts.
            callback?.onDismissed(AdNetwork.IRONSOURCE)
            callback?.let { showCallbacks.remove(it) }
            load(activity, null)
        }
    }

    override fun load(activity: Activity, listener: AdLoadListener?): NetworkInterstitialAd {
        // The listener is queued even while a load is running, so it joins that request's outcome
        // instead of starting another.
        listener?.let { loadCallbacks.add(it) }
        synchronized(this) {
            if (!loading) {
                if (AdConfigHolder.config!!.debugLog) {
                    Log.d("IronsourceLoader", "loadInterstitial: ")
                }
                IronSource.loadInterstitial()
                loading = true
            }
        }
        return this
    }

    override fun onAdClicked(adInfo: AdInfo?) {
        if (AdConfigHolder.config!!.debugLog) {
            Log.d("IronsourceLoader", "onAdClicked: ")
        }
    }

    override fun onAdClosed(adInfo: AdInfo?) {
        if (AdConfigHolder.config!!.debugLog) {
            Log.d("IronsourceLoader", "onAdClosed: ")
        }
        for (callback in showCallbacks) {
            callback.onDismissed(AdNetwork.IRONSOURCE)
        }
        showCallbacks.clear()
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        val message = "onAdLoadFailed: " + error?.getErrorMessage()
        if (AdConfigHolder.config!!.debugLog) {
            Log.d("IronsourceLoader", message)
        }
        // Cleared before listeners run, so the next load call issues a fresh SDK request.
        loading = false
        // A null error still reaches listeners, as an empty message.
        val errorMessage = error?.getErrorMessage().orEmpty()
        for (listener in loadCallbacks) {
            listener.onLoadFailed(errorMessage)
        }
        loadCallbacks.clear()
    }

    override fun onAdOpened(adInfo: AdInfo?) {
        if (AdConfigHolder.config!!.debugLog) {
            Log.d("IronsourceLoader", "onAdOpened: ")
        }
    }

    override fun onAdReady(adInfo: AdInfo?) {
        loading = false
        if (AdConfigHolder.config!!.debugLog) {
            Log.d("IronsourceLoader", "onAdReady: ")
        }
        for (listener in loadCallbacks) {
            // The singleton itself is handed over as the loaded ad.
            listener.onLoaded(this)
        }
        loadCallbacks.clear()
    }

    override fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?) {
        val message = "onAdShowFailed: " + error?.getErrorMessage()
        if (AdConfigHolder.config!!.debugLog) {
            Log.d("IronsourceLoader", message)
        }
        val errorMessage = error?.getErrorMessage().orEmpty()
        for (callback in showCallbacks) {
            callback.onShowFailed(errorMessage)
        }
        showCallbacks.clear()
    }

    override fun onAdShowSucceeded(adInfo: AdInfo?) {
        if (AdConfigHolder.config!!.debugLog) {
            Log.d("IronsourceLoader", "onAdShowSucceeded: ")
        }
        // Callbacks stay queued so the later onAdClosed or onAdShowFailed still reaches them.
        for (callback in showCallbacks) {
            callback.onShown(AdNetwork.IRONSOURCE)
        }
    }
}

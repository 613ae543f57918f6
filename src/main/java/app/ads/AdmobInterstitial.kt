/*
 * Wraps one AdMob interstitial for an ad unit id: load requests an ad and keeps it in
 * interstitialAd, and show displays it and reports dismissal, show failure or display to the
 * caller. The listener fields hold whatever was passed last and are read only when the SDK calls
 * back, so a newer load or show redirects the callbacks of an earlier one. Showing clears the
 * stored ad, so each loaded ad can be shown once before another load. Every log call reads
 * AdConfigHolder.config with !!, so that config must be set before these run.
 */
package app.ads

import android.app.Activity
import android.util.Log
import app.ads.api.AdLoadListener
import app.ads.api.FullScreenShowListener
import app.ads.api.NetworkInterstitialAd
import app.dispatch.AdRevenueListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import ads.AdConfigHolder
import ads.AdNetwork

class AdmobInterstitial(private val adUnitId: String?) : NetworkInterstitialAd {

    private var interstitialAd: InterstitialAd? = null

    private var loadCallback: AdLoadListener? = null
    private var showCallback: FullScreenShowListener? = null

    override fun show(activity: Activity, callback: FullScreenShowListener?) {
        // With no unit id or no loaded ad, this reports dismissal at once so the caller can go on
        // as if the ad had closed.
        if (adUnitId == null || interstitialAd == null) {
            callback?.onDismissed(AdNetwork.ADMOB)
            return
        }

        interstitialAd!!.show(activity)
        showCallback = callback

        if (interstitialAd == null) {
            return
        }

        interstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Inside the anonymous callback, $this names that callback object, not the
                // AdmobInterstitial.
                val message = "onAdDismissedFullScreenContent $this $adUnitId"
                val config = AdConfigHolder.config!!
                if (config.debugLog) {
                    Log.d(TAG, message)
                }
                super.onAdDismissedFullScreenContent()
                showCallback?.onDismissed(AdNetwork.ADMOB)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                val message = "onAdFailedToShowFullScreenContent $this $adUnitId"
                val config = AdConfigHolder.config!!
                if (config.debugLog) {
                    Log.d(TAG, message)
                }
                showCallback?.onShowFailed(adError.message)
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                val message = "onAdShowedFullScreenContent $this $adUnitId"
                val config = AdConfigHolder.config!!
                if (config.debugLog) {
                    Log.d(TAG, message)
                }
                showCallback?.onShown(AdNetwork.ADMOB)
                // Clearing here makes later show calls take the early dismissal path until a new
                // load succeeds.
                interstitialAd = null
            }
        }
    }

    /**
     * Returns this even when no unit id is set; in that case no request is made and the listener
     * is never called.
     */
    override fun load(activity: Activity, listener: AdLoadListener?): NetworkInterstitialAd {
        val message = "Load ads $this $adUnitId"
        val config = AdConfigHolder.config!!
        if (config.debugLog) {
            Log.d(TAG, message)
        }
        loadCallback = listener

        if (adUnitId != null) {
            val adRequest = AdmobRequestBuilder().build()
            InterstitialAd.load(activity, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    val failedMessage = "onAdsFailed $this - $adUnitId"
                    val failedConfig = AdConfigHolder.config!!
                    if (failedConfig.debugLog) {
                        Log.d(TAG, failedMessage)
                    }
                    // A failed load drops any ad kept from an earlier load.
                    interstitialAd = null
                    loadCallback?.onLoadFailed(loadAdError.message)
                }

                override fun onAdLoaded(loadedAd: InterstitialAd) {
                    val loadedMessage = "onAdsLoaded $this $adUnitId"
                    val loadedConfig = AdConfigHolder.config!!
                    if (loadedConfig.debugLog) {
                        Log.d(TAG, loadedMessage)
                    }
                    // The qualified this is needed because plain this here is the load callback
                    // object.
                    this@AdmobInterstitial.interstitialAd = loadedAd
                    // Paid events of the loaded ad go to AdRevenueListener from the moment it is
                    // stored.
                    loadedAd.setOnPaidEventListener(AdRevenueListener(loadedAd))
                    loadCallback?.onLoaded(this@AdmobInterstitial)
                }
            })
        }

        return this
    }

    companion object {
        private const val TAG = "AdmobInterstitial"
    }
}

/*
 * Wraps an Ad Manager interstitial so it can be loaded once and then shown once. load stores the
 * listener and keeps the loaded ad in interstitialAd. show reads that field and reports back
 * through FullScreenShowListener, tagged with AdNetwork.AD_MANAGER. load must finish before show,
 * because a show with no loaded ad reports a dismissal at once instead of displaying anything.
 */
package ads.admanager

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import ads.AdConfigHolder
import ads.AdNetwork
import app.ads.api.AdLoadListener
import app.ads.api.FullScreenShowListener
import app.ads.api.NetworkInterstitialAd

class AdManagerInterstitial(private val adUnitId: String?) : NetworkInterstitialAd {
    /**
     * Holds the ad between a successful load and its display. It is cleared when a load fails and
     * once the ad has been shown.
     */
    private var interstitialAd: AdManagerInterstitialAd? = null
    /**
     * Kept as a field, so the load callback reports to the listener from the most recent load
     * call.
     */
    private var callback: AdLoadListener?=null
    companion object {
        // Uses the test ad unit when the app config asks for test ads
        fun create(unit:String):AdManagerInterstitial{
            // AdConfigHolder.config is read with !!, so it must be set before create is called or
            // this throws.
            return if(AdConfigHolder.config!!.debugLog) AdManagerInterstitial("/6499/example/interstitial")
            else AdManagerInterstitial(unit)
        }
    }
    override fun show(activity: Activity, listener: FullScreenShowListener?) {
        if (adUnitId == null || this.interstitialAd == null) {
            // When nothing is ready this reports a dismissal rather than a show failure, and no ad
            // is displayed.
            listener?.onDismissed(AdNetwork.AD_MANAGER)
            return
        }

        interstitialAd!!.show(activity)
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                listener?.onDismissed(AdNetwork.AD_MANAGER)

            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                listener?.onShowFailed(adError.message)

            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                listener?.onShown(AdNetwork.AD_MANAGER)

                // Clearing the ad here makes it single-use: a second show without a new load takes
                // the early-dismiss path.
                interstitialAd = null
            }
        }
    }

    override fun load(activity: Activity, callback: AdLoadListener?): NetworkInterstitialAd {
        this.callback=callback
        // A null ad unit id skips loading, and neither onLoaded nor onLoadFailed is ever called.
        adUnitId?.let {
            AdManagerInterstitialAd.load(activity, it, AdManagerAdRequest.Builder().build(),
                object : AdManagerInterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        interstitialAd = null
                        this@AdManagerInterstitial.callback?.onLoadFailed(loadAdError.message)
                    }

                    override fun onAdLoaded(instanceAd: AdManagerInterstitialAd) {
                        interstitialAd = instanceAd
                        this@AdManagerInterstitial.callback?.onLoaded(this@AdManagerInterstitial)

                    }
                })
        }
        // Returns this at once; the load result arrives later through the callback.
        return this
    }

}

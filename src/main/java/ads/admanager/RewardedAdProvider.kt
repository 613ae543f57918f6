/*
 * Loads and shows a rewarded ad for the app's ad layer. load stores the listener and keeps the
 * loaded RewardedAd. show attaches a FullScreenContentCallback that forwards dismissal, show
 * failure and display to RewardedShowListener. It then shows the ad with rewardListener wrapped in
 * RewardEarnedAdapter. Each loaded ad can be shown only once, so another load is needed before the
 * next show.
 */
package ads.admanager

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import app.ads.RewardEarnedAdapter
import app.ads.api.RewardedShowListener
import app.ads.api.RewardEarnedListener
import app.ads.api.NetworkRewardedAd
import app.ads.api.RewardedListener

class RewardedAdProvider(val adUnitId: String?) : NetworkRewardedAd {
    private var rewardedAd: RewardedAd? = null
    /**
     * Read inside the load callback, so a later load call replaces the listener that an earlier,
     * still-pending load will report to.
     */
    private var callback: RewardedListener? = null

    override fun load(activity: Activity, listener: RewardedListener?): NetworkRewardedAd {
        callback = listener
        // With a null ad unit id no request is made, and neither onLoaded nor onFailed is called.
        adUnitId?.let {
            RewardedAd.load(activity, it, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    rewardedAd = null
                    callback?.onFailed(loadAdError.message)
                }

                override fun onAdLoaded(rewardedAdInstance: RewardedAd) {
                    rewardedAd = rewardedAdInstance
                    callback?.onLoaded(this@RewardedAdProvider)
                }
            })
        }
        return this
    }

    override fun show(activity: Activity, showListener: RewardedShowListener?, rewardListener: RewardEarnedListener?) {
        if (adUnitId == null || rewardedAd == null) {
            // When nothing is ready this reports through onLoadFailed, not onShowFailed.
            showListener?.onLoadFailed("No reward ads in app pools")
        } else {
            // The callback is attached before show is called, so the display and dismissal events
            // go to showListener.
            rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    showListener?.onDismissed()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    showListener?.onShowFailed(adError.message)
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    showListener?.onShown()
                }
            }
            rewardedAd?.show(activity, RewardEarnedAdapter(rewardListener, 1))
            // Cleared right after show is called, not when the ad closes, so isLoaded returns
            // false at once.
            rewardedAd = null
        }
    }

    /**
     * True once a load succeeds. A failed load or a show sets it back to false.
     */
    override fun isLoaded(): Boolean {
        return rewardedAd!=null
    }

}

/*
 * Wraps one AdMob rewarded ad: load requests it and stores it on success, show attaches the show
 * and reward listeners and displays it, and isLoaded tells whether a stored ad is waiting. The
 * load listener is kept in a field and read when the SDK answers, so a later load takes over the
 * callbacks of an earlier one.
 */
package app.ads

import android.app.Activity
import app.ads.api.RewardedShowListener
import app.ads.api.RewardEarnedListener
import app.ads.api.NetworkRewardedAd
import app.ads.api.RewardedListener
import app.dispatch.AdRevenueListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * rewardedAd is cleared once shown, so isLoaded is true only from a successful load to its show.
 */
class AdmobRewarded(private val adUnitId: String?) : NetworkRewardedAd {

    private var rewardedAd: RewardedAd? = null
    private var callback: RewardedListener? = null

    override fun load(activity: Activity, listener: RewardedListener?): NetworkRewardedAd {
        // With a null unit id the listener is stored but never called.
        callback = listener
        if (adUnitId != null) {
            val adRequest = AdmobRequestBuilder().build()
            RewardedAd.load(
                activity,
                adUnitId,
                adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        rewardedAd = null
                        callback?.onFailed(adError.message)
                    }

                    override fun onAdLoaded(ad: RewardedAd) {
                        rewardedAd = ad
                        ad.setOnPaidEventListener(AdRevenueListener(ad))
                        callback?.onLoaded(this@AdmobRewarded)
                    }
                }
            )
        }
        return this
    }

    override fun show(
        activity: Activity,
        fullScreenCallback: RewardedShowListener?,
        earnedListener: RewardEarnedListener?
    ) {
        // A missing ad is reported through the show listener's onLoadFailed, not as a dismissal.
        if (adUnitId == null || rewardedAd == null) {
            fullScreenCallback?.onLoadFailed("No ads in ads pool")
            return
        }

        // The listener is set before show so that display events from this show reach it.
        rewardedAd?.fullScreenContentCallback = RewardedFullScreenCallback(fullScreenCallback)
        rewardedAd?.show(activity, RewardEarnedAdapter(earnedListener, 0))
        // A rewarded ad shows once: isLoaded is false again until the next load.
        rewardedAd = null
    }

    override fun isLoaded(): Boolean {
        return rewardedAd != null
    }
}

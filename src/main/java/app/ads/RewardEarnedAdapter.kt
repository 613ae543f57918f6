package app.ads

import app.ads.api.RewardEarnedListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Hands the earned reward to the listener, then tells it the reward is ready. [network] is 0 for
 * AdMob, 1 for Ad Manager.
 */
class RewardEarnedAdapter(private val listener: RewardEarnedListener?, private val network: Int) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(item: RewardItem) {
        listener?.setAd(item)
        listener?.onAdLoaded()
    }
}

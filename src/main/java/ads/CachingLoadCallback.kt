/*
 * Passes load results to the wrapped listener, first storing each loaded ad in the owner's
 * loadedAds under adUnitKey. Failures are only forwarded and leave no entry.
 */
package ads

import app.ads.api.NetworkRewardedAd
import app.ads.api.RewardedListener

class CachingLoadCallback(
    private val owner: RewardedAdLoader,
    private val adUnitKey: String,
    private val callback: RewardedListener?
) : RewardedListener {
    override fun onLoaded(ad: NetworkRewardedAd?) {
        owner.loadedAds[adUnitKey] = ad
        callback?.onLoaded(ad)
    }

    override fun onFailed(error: String?) {
        callback?.onFailed(error)
    }
}

/*
 * Forwards ready and error events to an optional delegate while keeping the loader's isShowing
 * flag current. On dismissal it drops the cached ad for unitId, which lets loadRewarded accept
 * that key again. When reload is set, it then reloads that key with no runnable.
 */
package ads

import android.app.Activity
import ads.RewardedAdLoader.AdEventAdapter
import com.google.android.gms.ads.rewarded.RewardItem

class ShowCallbackWrapper(
    private val delegate: AdEventAdapter?,
    private val loader: RewardedAdLoader,
    private val unitId: String?,
    private val reload: Boolean,
    private val activity: Activity
) : AdEventAdapter() {
    override fun onAdReady(ad: RewardItem?) {
        delegate?.onAdReady(ad)
    }

    override fun onAdError(error: String?) {
        delegate?.onAdError(error)
    }

    override fun onShown() {
        loader.isShowing = true
    }

    override fun onShowFailed(error: String) {
        loader.isShowing = false
        super.onShowFailed(error)
    }

    override fun onDismissed() {
        loader.isShowing = false
        loader.loadedAds.remove(unitId)
        if (reload) {
            loader.loadRewarded(activity, unitId!!, null)
        }
    }
}

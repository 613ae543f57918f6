package ads

import app.ads.api.FullScreenShowListener
import android.app.Activity
import android.util.Log

/**
 * Listener cho quảng cáo xen kẽ:
 * - Hiển thị backup nếu lỗi
 * - Reload ad sau khi hiển thị (IronSource: sau khi đóng)
 */
 class InterstitialShowListener(
    private val manager: InterstitialManager,
    private val activity: Activity,
    private val onClosed: Runnable?,
    private val adKey: String,
    private val shouldReload: Boolean
) : FullScreenShowListener {
    /**
     * Makes the same state changes as the inline listener in showDirect.
     */
    override fun onShown(network: AdNetwork) {
        if (AdConfigHolder.config!!.debugLog) Log.d("TAG::", "onAdShowedFullScreenContent: ")
        manager.isShowing = true
        manager.loadedAds.remove(adKey)
        // IronSource không cần reload ở đây
        if (shouldReload && network != AdNetwork.IRONSOURCE) {
            manager.loadAd(activity, adKey, null)
        }
    }

    override fun onShowFailed(error: String) {
        if (AdConfigHolder.config!!.debugLog) Log.d("TAG::", "onAdFailedToShowFullScreenContent: ")
        manager.isShowing = false
        manager.loadedAds.remove(adKey)
        // On a failed show the backup takes over and runs onClosed when it finishes, so onClosed
        // is not run here directly.
        manager.showBackupInterstitial(activity, onClosed)
    }

    override fun onDismissed(network: AdNetwork) {
        if (AdConfigHolder.config!!.debugLog) Log.d("TAG::", "onAdDismissedFullScreenContent: ")
        manager.lastDismissTime = System.currentTimeMillis()
        manager.isShowing = false
        // Runs before any IronSource reload starts, so the caller never waits for the next load.
        onClosed?.run()
        // Reload sau khi đóng nếu là IronSource
        if (network == AdNetwork.IRONSOURCE) {
            manager.loadAd(activity, adKey, null)
        }
    }
}

/*
 * Wraps a show listener for the ad cached under the manager's backupKey: each event goes to the
 * delegate first, then the manager's isShowing, cached entry and lastDismissTime are updated.
 */
package ads

import app.ads.api.FullScreenShowListener
import android.app.Activity

internal class DelegatingShowListener(
    private val delegate: FullScreenShowListener?,
    private val manager: InterstitialManager,
    private val activity: Activity
) : FullScreenShowListener {
    override fun onShown(network: AdNetwork) {
        delegate?.onShown(network)
        manager.isShowing = true
        manager.loadedAds.remove(manager.backupKey)
        // Reload sau khi show backup
        manager.loadAd(activity, manager.backupKey, null)
    }

    override fun onShowFailed(error: String) {
        delegate?.onShowFailed(error)
        manager.isShowing = false
        manager.loadedAds.remove(manager.backupKey)
    }

    override fun onDismissed(network: AdNetwork) {
        delegate?.onDismissed(network)
        // The interval check in the manager's show methods measures from this timestamp before
        // allowing the next show.
        manager.lastDismissTime = System.currentTimeMillis()
        manager.isShowing = false
    }
}

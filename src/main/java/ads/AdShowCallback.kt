package ads

import app.ads.api.FullScreenShowListener

/**
 * Dismissal and a failed show both run onComplete; onShown does nothing.
 */
class AdShowCallback(private val onComplete: Runnable?) : FullScreenShowListener {
    override fun onDismissed(network: AdNetwork) {
        if (onComplete != null) onComplete.run()
    }

    override fun onShowFailed(error: String) {
        if (onComplete != null) onComplete.run()
    }

    override fun onShown(network: AdNetwork) {

    }
}

package ads

import ads.callback.AdSettings

/**
 * Success and failure both run onComplete; onShown does nothing.
 */
class AdShowCallback(private val onComplete: Runnable?) : AdSettings {
    override fun onSuccess(network: AdNetwork?) {
        if (onComplete != null) onComplete.run()
    }

    override fun onFailure(message: String?) {
        if (onComplete != null) onComplete.run()
    }

    override fun onShown(network: AdNetwork?) {

    }
}

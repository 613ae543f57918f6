package app.ads.splash

import ads.AdManager
import ads.ResultCallback

/**
 * On load success the lifecycle observers are registered again. On failure the fallback runnable
 * runs instead.
 */
internal class AdLoadCallback(private val ads: AdManager,
        private val runnable: Runnable) : ResultCallback {

    override fun onSuccess(result: Any) {
        ads.registerLifecycleObservers()
    }

    override fun onFailure(e: Exception) {
        runnable.run()
    }
}

/*
 * Registers the AdManager's lifecycle observers when loading succeeds, and runs the fallback on
 * failure without using the exception.
 */
package app.ads.splash

import ads.AdManager
import ads.ResultCallback

class AdLoadCallback(private val ads: AdManager,
        val fallback: Runnable) : ResultCallback<Unit> {

    override fun onSuccess(result: Unit) {
        ads.registerLifecycleObservers()
    }

    override fun onFailure(e: Exception) {
        fallback.run()
    }
}

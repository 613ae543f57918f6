/*
 * Adapts one Runnable to a result callback, running it on success and on failure alike and
 * ignoring the result or error.
 */
package ads

import app.ads.api.NativeFactory

class RunnableLoadCallback(val onComplete: Runnable?) : ResultCallback<NativeFactory> {

    override fun onSuccess(result: NativeFactory) {
        this.onComplete?.run()
    }

    override fun onFailure(e: Exception) {
        this.onComplete?.run()
    }
}

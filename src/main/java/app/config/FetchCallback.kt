package app.config

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

/**
 * Registered for a failed fetch (kind 0) and for completion (kind 1). Either way the callback
 * still waiting on [firebase] runs once, with the values already activated or the defaults, so a
 * caller is never left waiting for a fetch that cannot succeed.
 */
class FetchCallback(private val firebase: FirebaseConfigSource, val kind: Int) :
    OnFailureListener, OnCompleteListener<Boolean> {

    override fun onFailure(e: Exception) {
        runPending()
    }

    override fun onComplete(task: Task<Boolean>) {
        runPending()
    }

    private fun runPending() {
        firebase.onFetched?.run()
        firebase.onFetched = null
    }
}

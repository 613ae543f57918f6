/*
 * Tracks one GraphRequest's progress against maxProgress and passes both to request.g when that is
 * a GraphRequest.f_2. The call is posted to handler, or run inline when handler is null.
 */
package app.graph.batch

import android.os.Handler
import com.facebook.GraphRequest
import com.facebook.internal.b0_2

class RequestProgress(private val handler: Handler?, private val request: GraphRequest) {
    var progress: Long = 0
    var lastNotifiedProgress: Long = 0
    var maxProgress: Long = 0
    val threshold: Long

    fun notifyProgress() {
        if (progress > lastNotifiedProgress) {
            val callback = request.g
            if (maxProgress > 0 && callback is GraphRequest.f_2) {
                // The values are copied so the posted runnable reports them as they were when it
                // was scheduled.
                val p: Long = progress
                val m: Long = maxProgress
                val runnable = Runnable {
                    callback.a(p, m)
                }
                if (handler == null) {
                    runnable.run()
                } else {
                    handler.post(runnable)
                }
                // Set only once a report is sent, so a call made while maxProgress is 0 leaves it
                // unchanged and a later call retries. For example, progress 40 of 100 reports
                // once, and a second call still at 40 reports nothing.
                lastNotifiedProgress = progress
            }
        }
    }

    init {
        b0_2.e()
        threshold = SdkSettings.progressThreshold.get()
    }
}

/*
 * Runs task once, either when run is called or when the timeout in milliseconds passes on the
 * thread whose Looper created the Handler, whichever comes first.
 */
package app.ads.splash

import android.os.Handler

class TimeoutRunnable(timeout: Long, private val task: Runnable ) : Runnable {
    private val handler = Handler()
    private val timeoutTask: Runnable = Runnable { run() }
    private var done = false


    init {
        handler.postDelayed(timeoutTask, timeout)
    }

    override fun run() {
        if (done) {
            return
        }

        task.run()
        // done is set only after task returns, so if task throws, a later call runs it again.
        done = true

        handler.removeCallbacks(timeoutTask)
    }
}

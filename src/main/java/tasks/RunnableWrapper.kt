package tasks

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the wrapped runnable at most once, however many of an ad's outcomes (shown and closed,
 * failed, skipped) call it.
 */
class RunnableWrapper(private val runnable: Runnable) : Runnable {
    private val done = AtomicBoolean(false)

    override fun run() {
        if (done.compareAndSet(false, true)) runnable.run()
    }
}

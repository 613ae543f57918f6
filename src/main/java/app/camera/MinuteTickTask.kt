/*
 * Each run adds one second to a minutes:seconds count and passes it to onTick; once the stop test
 * holds, the task cancels itself and calls onFinish instead.
 */
package app.camera

import java.util.TimerTask

class MinuteTickTask(
    val durationMillis: Long,
    val onTick: (minutes: Int, seconds: Int) -> Unit,
    val onFinish: () -> Unit
) : TimerTask() {
    var minutes = 0
    var seconds = 0

    override fun run() {
        if (minutes * 60L == durationMillis) {
            cancel()
            onFinish.invoke()
            return
        }

        if (++seconds == 60) {
            seconds = 0
            ++minutes
        }

        onTick.invoke(minutes, seconds)
    }
}

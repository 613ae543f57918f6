/*
 * Turns each CountDownTimer tick into a number for onTick and forwards the finish to onFinish.
 */
package app.camera

import android.os.CountDownTimer

class CountdownTickTimer(
    val millisInFuture: Long,
    val countDownInterval: Long = 1000L,
    val countUp: Boolean = true,
    val onTick: ((Long) -> Unit)? = null,
    val onFinish: (() -> Unit)? = null
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        val ticksLeft = millisUntilFinished / countDownInterval
        // Example: 5000 ms at a 1000 ms interval, ticked with 4980 ms left, gives 4 + 1 = 5; with
        // countUp false, onTick gets 3600 − 5 = 3595.
        val seconds = if (millisInFuture != 0L) ticksLeft + 1 else 0L

        if (countUp) {
            onTick?.invoke(seconds)
        } else {
            // ticks in one hour
            val ticksPerHour = (3600000L / countDownInterval)
            onTick?.invoke(ticksPerHour - seconds)
        }
    }

    override fun onFinish() {
        onFinish?.invoke()
    }
}

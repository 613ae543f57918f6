/*
 * Shows a per-second countdown on the overlay's label, then hides the label, clears running and
 * starts recording.
 */
package app.gaming.ui

import android.os.CountDownTimer
import android.view.View
import kotlin.math.roundToInt

class OverlayCountdown(
    private val overlay: CountdownOverlay,
    millis: Long
) : CountDownTimer(millis, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        overlay.countdownText.visibility = View.VISIBLE
        // Rounds instead of truncating, so 2950 ms left shows 3, not 2.
        val secondsLeft = (millisUntilFinished / 1000f).roundToInt()
        overlay.countdownText.text = secondsLeft.toString()
    }

    override fun onFinish() {
        overlay.running = false
        overlay.countdownText.visibility = View.GONE
        overlay.cameraHelper.startRecording()
    }
}

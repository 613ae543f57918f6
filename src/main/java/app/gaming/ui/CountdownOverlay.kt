/*
 * Bundles the countdown label, recorder and running flag that OverlayCountdown drives.
 */
package app.gaming.ui

import android.widget.TextView
import app.timewarp.TimeWarpRecorder

class CountdownOverlay(
    val countdownText: TextView,
    val cameraHelper: TimeWarpRecorder
) {
    var running: Boolean = false
}

// Stand-in for the GL time-warp engine's preview touch handler (engine not in the repo; see
// camera.CameraController). The engine focused the camera at the touched point; the stand-in camera
// has no focus, so the touch is left unconsumed and reaches the preview's container (where
// CameraControlsListener closes the settings panels).
package app.timewarp

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

class PreviewTouchListener(val recorder: TimeWarpRecorder) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean = false
}

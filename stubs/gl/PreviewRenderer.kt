// Stand-in for the GL time-warp engine's renderer (engine not in the repo; no GL context or camera
// runs here). Every 40 ms (25 fps) while its preview is attached it takes a frame from the
// controller's frame source, applies the preview brightness and the current effect set, shows the
// result on the preview and hands it to the controller (video writer, end of a sweep).
// app.timewarp.TimeWarpRecorder reads `glView`.
package gl

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import camera.CameraController
import effects.EffectsBase

class PreviewRenderer(val glView: PreviewSurfaceView, val controller: CameraController) {
    var effects: EffectsBase? = null

    val width: Int
    val height: Int
    private val pixels: IntArray
    private val frame: Bitmap

    private val loopHandler = Handler(Looper.getMainLooper())
    private var running = false
    private var released = false
    private var pauseReported = false
    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            renderFrame()
            if (running) loopHandler.postDelayed(this, FRAME_MILLIS)
        }
    }

    init {
        // Half the recording size, upright for the screen.
        val small = minOf(controller.videoWidth, controller.videoHeight) / 2
        val large = maxOf(controller.videoWidth, controller.videoHeight) / 2
        width = if (controller.isLandscape) large else small
        height = if (controller.isLandscape) small else large
        pixels = IntArray(width * height)
        frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        glView.renderer = this
    }

    fun startLoop() {
        if (released || running) return
        running = true
        loopHandler.post(tick)
    }

    fun stopLoop() {
        running = false
        loopHandler.removeCallbacks(tick)
    }

    fun release() {
        released = true
        stopLoop()
    }

    fun renderFrame() {
        val source = controller.pipeline?.frameSource ?: return
        val now = SystemClock.uptimeMillis()
        source.draw(pixels, width, height, now)
        controller.applyBrightness(pixels)
        var finished = false
        effects?.let { fx ->
            if (controller.flags.enabled && !fx.isActive && !fx.isPaused) {
                controller.flags.enabled = false
                pauseReported = false
                fx.begin(now)
            }
            finished = fx.apply(pixels, width, height, now)
            if (fx.isPaused && !pauseReported) {
                pauseReported = true
                controller.callback.onRecordingPaused()
            }
        }
        frame.setPixels(pixels, 0, width, 0, 0, width, height)
        glView.setImageBitmap(frame)
        glView.invalidate()
        controller.onFrameRendered(frame, now)
        if (finished) controller.onSweepFinished(frame, effects)
    }

    companion object {
        const val FRAME_MILLIS = 40L
    }
}

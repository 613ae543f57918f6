// Stand-in for the GL time-warp engine's preview surface (a GLSurfaceView in the engine, which is
// not in the repo; no GL context runs here). It shows the frames the stand-in renderer
// (gl.PreviewRenderer) draws, and runs queued events on the main thread in place of the GL thread.
// Members are the ones app.timewarp.TimeWarpRecorder calls.
package gl

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView

class PreviewSurfaceView(context: Context) : ImageView(context) {
    private val eventHandler = Handler(Looper.getMainLooper())

    /** Set by the renderer; its frame loop runs while this view is attached and not paused. */
    var renderer: PreviewRenderer? = null
        set(value) {
            field = value
            if (value != null && isAttachedToWindow && !paused) value.startLoop()
        }

    var paused: Boolean = false
        private set

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun setTouchListener(listener: View.OnTouchListener) {
        setOnTouchListener(listener)
    }

    /** The GL thread's event queue; here the main thread's. */
    fun queueEvent(event: Runnable) {
        eventHandler.post(event)
    }

    fun onPause() {
        paused = true
        renderer?.stopLoop()
    }

    fun onResume() {
        paused = false
        if (isAttachedToWindow) renderer?.startLoop()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!paused) renderer?.startLoop()
    }

    override fun onDetachedFromWindow() {
        renderer?.stopLoop()
        super.onDetachedFromWindow()
    }
}

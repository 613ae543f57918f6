// Stand-in for the GL time-warp engine's camera controller: in the app it opened the camera through
// camera2, drew its frames through the time-warp shaders on a GLSurfaceView and recorded them with
// MediaCodec. That engine is not in the repo, and no camera, GL context or encoder runs here.
// This stand-in keeps the members app.timewarp.TimeWarpRecorder, TimeWarpRecorderRunnable and
// CameraControlsListener use, and does the same work in plain code:
// - frames come from camera.FrameSource (a moving test scene in place of the camera) and are drawn
//   by gl.PreviewRenderer, 25 fps, on the preview, with the current effect set applied;
// - a sweep starts when `flags.enabled` is set (photo mode) or when a recording begins
//   (SaveVideoTask); while it runs the effect is active;
// - at the end of a sweep a photo-mode capture hands the time-warped frame to
//   RecorderCallback.onBitmapReady; a recording tells the effect callback onPrepared, and the
//   recorder then calls stopRecording();
// - a recording writes the rendered frames, 5 a second, as a Motion-JPEG stream (JPEG images one
//   after the other) to the output path; stopRecording() closes it and reports onRecordingStopped
//   and onVideoSaved(path) from the main thread.
// - previewHandler message 7 applies `brightness` to the frames; handler message 2 ends the
//   renderer.
package camera

import android.graphics.Bitmap
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.state.Flags
import effects.EffectsBase
import gl.PreviewRenderer
import gl.PreviewSurfaceView
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class CameraController(
    val callback: RecorderCallback,
    glView: PreviewSurfaceView,
    val screenWidth: Int,
    val screenHeight: Int,
    val videoWidth: Int,
    val videoHeight: Int,
    val frameMode: Int,
    val flipHorizontal: Boolean,
    val flipVertical: Boolean,
    val mute: Boolean,
    val cameraManager: CameraManager,
    val isLandscape: Boolean,
    val rotation: Int,
    val recordNoFilter: Boolean,
    val zoom: Float
) {
    @JvmField
    var flags: Flags = Flags()

    var pipeline: FramePipeline? = FramePipeline(FrameSource(frameMode), null)

    var renderer: PreviewRenderer? = null

    /** Set by TimeWarpRecorder when it posts a SaveVideoTask; cleared when the file is closed. */
    var isSaving: Boolean = false

    var outputPath: String? = null

    /** Brightness added to every colour channel (times 4), from previewHandler message 7. */
    var appliedBrightness: Float = 0f
        private set

    private val mainHandler = Handler(Looper.getMainLooper())
    private var videoOut: OutputStream? = null
    private var videoPath: String? = null
    private var lastVideoFrame = 0L

    /** Engine control messages: 2 = quit. */
    var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_QUIT) {
                renderer?.release()
                pipeline?.frameSource?.release()
            }
        }
    }

    var previewHandler: PreviewHandler? = PreviewHandler(this)

    init {
        renderer = PreviewRenderer(glView, this)
        mainHandler.post { callback.onReady(false) }
    }

    fun applyBrightness(pixels: IntArray) {
        val add = (appliedBrightness * 4).toInt()
        if (add == 0) return
        for (i in pixels.indices) {
            val c = pixels[i]
            val r = ((c shr 16 and 0xFF) + add).coerceIn(0, 255)
            val g = ((c shr 8 and 0xFF) + add).coerceIn(0, 255)
            val b = ((c and 0xFF) + add).coerceIn(0, 255)
            pixels[i] = (c and 0xFF000000.toInt()) or (r shl 16) or (g shl 8) or b
        }
    }

    /** Starts writing to [path] and starts a sweep with it. */
    fun beginVideo(path: String) {
        try {
            File(path).parentFile?.mkdirs()
            videoOut = BufferedOutputStream(FileOutputStream(path))
            videoPath = path
            lastVideoFrame = 0L
            flags.enabled = true
        } catch (e: Exception) {
            isSaving = false
            callback.onError(e)
        }
    }

    fun onFrameRendered(frame: Bitmap, now: Long) {
        val out = videoOut ?: return
        if (lastVideoFrame == 0L || now - lastVideoFrame >= VIDEO_FRAME_MILLIS) {
            lastVideoFrame = now
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out)
        }
    }

    fun onSweepFinished(frame: Bitmap, effects: EffectsBase?) {
        if (videoOut != null) {
            effects?.callback?.onPrepared()
        } else {
            callback.onBitmapReady(frame.copy(Bitmap.Config.ARGB_8888, false))
        }
    }

    /** Closes a running recording; does nothing when none runs. */
    fun stopRecording() {
        val out = videoOut ?: return
        val path = videoPath
        videoOut = null
        videoPath = null
        mainHandler.post {
            try {
                out.close()
            } catch (e: Exception) {
                callback.onError(e)
            }
            isSaving = false
            callback.onRecordingStopped()
            callback.onVideoSaved(path)
        }
    }

    class PreviewHandler(val controller: CameraController) : Handler(Looper.getMainLooper()) {
        var brightness: Float = 0f

        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_BRIGHTNESS) controller.appliedBrightness = brightness
        }
    }

    companion object {
        const val MSG_QUIT = 2
        const val MSG_BRIGHTNESS = 7
        const val VIDEO_FRAME_MILLIS = 200L
    }
}

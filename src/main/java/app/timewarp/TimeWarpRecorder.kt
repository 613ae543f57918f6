/*
 * Drives the time-warp camera. attachPreview builds a PreviewSurfaceView and a CameraController,
 * hands the selected effect to the GL renderer and reacts to the effect's callbacks.
 * startRecording then either enables a photo sweep or starts saving an mp4. As RecorderCallback,
 * the class gets the controller's events and reposts them to the listener on the main looper. The
 * effect in use follows FilterHolder.currentFilter through currentEffects, so the filter should be
 * set before attachPreview. releaseRecorder tears down the pipeline, the renderer and the
 * controller's thread.
 */
package app.timewarp

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import camera.CameraController
import camera.RecorderCallback
import camera.SaveVideoTask
import com.camera.helper.module.Filter
import com.camera.helper.module.Orientation
import com.camera.helper.module.ScanType
import effects.EffectCallback
import effects.EffectsBase
import effects.TimeWarp1Effects
import effects.TimeWarp2Effects
import gl.PreviewSurfaceView
import gl.ReleaseEglTask
import gl.RenderEventTask
import java.io.File

class TimeWarpRecorder(val activity: Activity) : RecorderCallback {
    /**
     * Null until attachPreview runs; every use goes through ?., so calls made before then do
     * nothing.
     */
    @JvmField var recorder: CameraController? = null
    var previewView: PreviewSurfaceView? = null
    val timeWarp1Effects = TimeWarp1Effects()
    val timeWarp2Effects = TimeWarp2Effects()
    /**
     * When set, the next saved video file is deleted instead of being reported, and the flag is
     * then cleared.
     */
    @JvmField var discardNextSave: Boolean = false
    /**
     * Last frame delivered by onBitmapReady, and the one that saveCurrentBitmap writes.
     */
    var currentBitmap: Bitmap? = null
    @JvmField var previewContainer: ViewGroup? = null
    @JvmField var frameMode: Int = 1
    /**
     * Set by requestPause so that the next onRecordingPaused restarts recording once.
     */
    var pendingStart: Boolean = false
    @JvmField var listener: RecorderListener? = null
    /**
     * CAMERA takes a photo sweep through the controller flags, and VIDEO saves an mp4; this also
     * decides what onPrepared does.
     */
    @JvmField var scanType: ScanType = ScanType.CAMERA

    fun attachPreview(container: ViewGroup) {
        previewContainer = container
        val preview = PreviewSurfaceView(activity)
        previewView = preview
        // Removes any earlier preview, so calling attachPreview again leaves a single surface in
        // the container.
        previewContainer?.removeAllViews()
        previewContainer?.addView(preview)

        // Preview touch listener
        preview.setTouchListener(PreviewTouchListener(this))

        // Screen size
        val width = activity.resources.displayMetrics.widthPixels
        val height = activity.resources.displayMetrics.heightPixels

        // Effects
        val effects = currentEffects()
        // The effect is prepared before the renderer receives it through RenderEventTask below.
        effects.prepare()

        val surfaceView = previewView
            ?: throw IllegalArgumentException("glSurfaceView and windowManager, multiVideoEffects is NonNull !!")
        val cameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val isLandscapeMode =
            activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Camera rotation in degrees, only applied in landscape
        val rotation = if (isLandscapeMode) {
            // Surface.ROTATION_90 (1) gives (1-2)*90 = -90 degrees, and ROTATION_270 (3) gives 90.
            val displayRotation = activity.windowManager.defaultDisplay.rotation
            Log.d("GPUCameraRecorder", "Surface.ROTATION_90 = 1 rotation = $displayRotation")
            (displayRotation - 2) * 90
        } else {
            0
        }

        // Create recorder
        val controller = CameraController(
            this,
            surfaceView,
            width,
            height,
            1280,
            720,
            frameMode,
            false,
            false,
            false,
            cameraManager,
            isLandscapeMode,
            rotation,
            false,
            0f
        )
        // Setup renderer & effects
        val renderer = controller.renderer!!
        // queueEvent hands the effect setup to the view's render thread instead of running it on
        // this thread.
        renderer.glView.queueEvent(RenderEventTask(renderer, effects))
        recorder = controller
        // The callback is attached to whichever effect is current at this moment, so changing
        // FilterHolder.currentFilter later leaves it on the old effect.
        currentEffects().setCallback(object : EffectCallback {
            override fun onProgress(progress: Float) { }
            override fun onPrepared() {
                if (scanType == ScanType.VIDEO) {
                    // Stop recorder
                    recorder?.stopRecording()
                    // Stop effects
                    currentEffects().stop()
                } else {
                    // Start recording automatically with delay
                    Handler(Looper.getMainLooper()).postDelayed({ startRecording() }, 300L)
                }
            }

            override fun onStart() {
                listener?.onCaptureStarted()
            }
        })
    }

    /**
     * In CAMERA mode it enables the controller flags and reports capture start 200 ms later. In
     * other modes it builds an mp4 path and posts a SaveVideoTask, unless one is already saving.
     */
    fun startRecording() {
        if (scanType == ScanType.CAMERA) {
            // The engine starts a photo sweep of the current effect while its flags are enabled.
            recorder?.flags?.enabled = true
            Handler(Looper.getMainLooper()).postDelayed({ listener?.onCaptureStarted() }, 200L)
        } else {
            // Create file name for video
            val fileName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On API 29 and up the video path is under the public DCIM/<package> folder, e.g.
                // .../DCIM/<package>/time_warp_video_123.mp4.
                StringBuilder()
                    .append(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM).path)
                    .append(File.separator)
                    .append(activity.packageName)
                    .append(File.separator)
                    .append("time_warp_video_")
                    .append(System.currentTimeMillis())
                    .append(".mp4")
                    .toString()
            } else {
                // Below API 29 the path is in the app-specific Pictures directory instead.
                StringBuilder()
                    .append(
                        activity.getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES)?.path.orEmpty())
                    .append(File.separator)
                    .append("time_warp_video_")
                    .append(System.currentTimeMillis())
                    .append(".mp4")
                    .toString()
            }

            // Save video
            recorder?.let { rec ->
                if (!rec.isSaving) {
                    // Because of the isSaving check, a second call made while a save is running is
                    // ignored.
                    rec.outputPath = fileName
                    // Handler() binds to the calling thread's looper, so this branch must run on a
                    // looper thread, as the main-looper posts here do.
                    Handler().post(SaveVideoTask(rec, fileName))
                    rec.isSaving = true
                }
            }
        }
    }

    /**
     * Shows the listener that processing has begun and arms pendingStart, so the next
     * onRecordingPaused restarts recording after 100 ms.
     */
    fun requestPause() {
        Handler(Looper.getMainLooper()).post { listener?.onVideoProcessing() }

        pendingStart = true
    }

    /**
     * Teardown runs in this order: pause the preview, stop recording, release both frame sources,
     * queue EGL release on the render thread, then tell the controller's handler thread to quit.
     * The pipeline and renderer are nulled so that a second call skips them.
     */
    fun releaseRecorder() {
        previewView?.onPause()
        recorder?.stopRecording()
        recorder?.let {
            try {
                it.pipeline?.let { p ->
                    p.frameSource?.release()
                    p.frameSource = null
                    p.secondary?.release()
                    p.secondary = null
                    it.pipeline = null
                }
            } catch (e: Exception) {
                // Release failures are only logged, and teardown goes on with the renderer and
                // handler.
                Log.d(
                    "TAG",
                    "RuntimeException: stop() is called immediately after start()"
                )
            }
            it.renderer?.run {
                glView.queueEvent(ReleaseEglTask(this))
                it.renderer = null
            }
            it.handler?.let { handler ->
                synchronized(handler) { handler.sendEmptyMessage(CameraController.MSG_QUIT) }
            }
        }
    }

    /**
     * Does nothing until a frame has arrived, and onSaved runs only when ImageSaver returns a Uri,
     * on the calling thread.
     */
    fun saveCurrentBitmap(onSaved: (Uri) -> Unit) {
        currentBitmap?.let { bitmap ->
            val uri = ImageSaver.saveBitmap(
                context = activity,
                bitmap = bitmap,
                fileName = "time_warp_${System.currentTimeMillis()}"
            )
            uri?.let { uri -> onSaved(uri) }
        }
    }

    fun setOrientation(orientation: Orientation) {
        // HORIZONTAL maps to index 0 and every other orientation to 1.
        val orientationIndex = if (orientation == Orientation.HORIZONTAL) 0 else 1
        currentEffects().setOrientation(orientationIndex)
    }

    fun currentEffects(): EffectsBase {
        // TIME_WARP_2 selects the second effect, while TIME_WARP_1 and any other filter, such as
        // WATERFALL, fall back to the first.
        return when (FilterHolder.currentFilter) {
            Filter.TIME_WARP_1 -> timeWarp1Effects
            Filter.TIME_WARP_2 -> timeWarp2Effects
            else -> timeWarp1Effects
        }
    }

    override fun onReady(isRecording: Boolean) {}

    override fun onVideoSaved(path: String?) {
        // Null paths are dropped, so the listener only ever gets real files.
        if (path != null) {
            if (discardNextSave) {
                discardNextSave = false
                File(path).delete()
            } else {
                Handler(Looper.getMainLooper()).post {
                    listener?.onVideoPath(path)
                }
            }
        }
    }

    override fun onError(e: Exception) {}

    override fun onBitmapReady(bitmap: Bitmap) {
        // Stored before posting, so saveCurrentBitmap can use the frame even before the listener
        // runs.
        currentBitmap = bitmap
        Handler(Looper.getMainLooper()).post { listener?.onBitmapSaved(bitmap) }
    }

    override fun onRecordingStopped() {
        Handler(Looper.getMainLooper()).post { listener?.onVideoProcessing() }
    }

    override fun onRecordingPaused() {
        // Clearing pendingStart means each requestPause restarts recording at most once.
        if (pendingStart) {
            Handler(Looper.getMainLooper()).postDelayed({ startRecording() }, 100L)
            pendingStart = false
        }
    }

    override fun onRecordingResumed() {
        // Capture start is reported 200 ms after resuming, the same delay startRecording uses in
        // CAMERA mode.
        Handler(Looper.getMainLooper()).postDelayed({ listener?.onCaptureStarted() }, 200L)
    }
}

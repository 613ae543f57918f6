/*
 * Drives a CameraX session for one context. bindUseCases unbinds everything, picks the lens from
 * lensFacing, builds the preview and analysis use cases on the first call only, and binds them
 * with imageCapture to context as a lifecycle owner. cameraProvider and imageCapture are assigned
 * from outside. While cameraProvider is null, nothing is bound and camera stays null. The stored
 * exposureCompensation is sent again after each bind.
 */
package app.camera

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.util.Range
import android.util.Size
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

class CameraController(
    val context: Context,
    val imageAnalyzer: ImageAnalysis.Analyzer,
    val surfaceProvider: Preview.SurfaceProvider,
    var width: Int,
    var height: Int
) {
    /**
     * Lazy, so the main-thread executor is looked up on first use; the analyzer therefore runs on
     * the main thread.
     */
    private val mainExecutor: Executor by lazy { ContextCompat.getMainExecutor(context) }

    var cameraProvider: ProcessCameraProvider? = null
    var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null

    var cameraSelector: CameraSelector? = null
    var imageAnalysis: ImageAnalysis? = null

    var camera: Camera? = null

    var imageCapture: ImageCapture? = null

    var preview: Preview? = null

    /**
     * Read by requireLensFacing on each bind; 0 equals CameraSelector.LENS_FACING_FRONT. Change
     * it, then call bindUseCases again to switch lenses.
     */
    var lensFacing: Int = 0

    var exposureCompensation: Int = 0

    /**
     * The value is stored and sent only when compensation is supported and
     * CONTROL_AE_COMPENSATION_RANGE contains it; otherwise nothing changes, also with no bound camera.
     */
    fun updateExposureCompensation(compensation: Int) {
        val cameraInfo = camera?.cameraInfo
        val exposureState = cameraInfo?.exposureState
        if (exposureState != null) {
            val state = exposureState
            if (state.isExposureCompensationSupported) {
                val range = state.exposureCompensationRange
                // Example: with a range of -12..12, 20 is dropped and the previous index stays in
                // force.
                if (range.contains(compensation)) {
                    exposureCompensation = compensation
                    camera?.cameraControl?.setExposureCompensationIndex(compensation)
                }
            }
        }
    }

    /**
     * The flash mode of the still-capture use case (ImageCapture.FLASH_MODE_*); nothing happens
     * before CameraBindTask has built it.
     */
    fun setFlashMode(flashMode: Int) {
        imageCapture?.flashMode = flashMode
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun bindUseCases() {
        // Clears earlier bindings so a rebind with another lens starts from nothing.
        cameraProvider?.unbindAll()

        cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // Built only when missing, so later binds reuse them; changing width or height after the
        // first bind does not resize them.
        if (imageAnalysis == null || preview == null) {

            val videoPreviewBuilder = Preview.Builder()
            videoPreviewBuilder.setTargetResolution(Size(width, height))
            preview = videoPreviewBuilder.build()

            val analysisBuilder = ImageAnalysis.Builder()
            // Asks auto-exposure for a fixed 25 fps range on the analysis stream.
            Camera2Interop.Extender(analysisBuilder).setCaptureRequestOption(
                CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                Range(25, 25)
            )
            analysisBuilder.setTargetResolution(Size(width, height))
            // When the analyzer is slower than the camera, older frames are dropped and it gets
            // only the newest.
            analysisBuilder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            imageAnalysis = analysisBuilder.build()

            imageAnalysis?.setAnalyzer(getExecutor(), imageAnalyzer)

            preview?.setSurfaceProvider(surfaceProvider)
        }
        // context must be a LifecycleOwner, or the cast throws; cameraSelector is set above, so the
        // !! holds.
        camera = cameraProvider?.bindToLifecycle(context as LifecycleOwner, cameraSelector!!, preview, imageCapture)
        cameraProvider?.bindToLifecycle(context as LifecycleOwner, cameraSelector!!, imageAnalysis, preview, imageCapture)

        // Replays the stored index on the camera just bound; if that camera's range excludes it,
        // the call is skipped.
        updateExposureCompensation(exposureCompensation)
    }

    fun getExecutor(): Executor = mainExecutor
}

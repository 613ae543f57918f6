package app.camera

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.util.Range
import android.util.Size
import androidx.camera.core.i_2
import androidx.camera.core.impl.r_2
import androidx.camera.core.impl.u_2
import androidx.camera.core.impl.x_2
import androidx.camera.core.p_2
import androidx.lifecycle.LifecycleOwner
import c0.j_2
import c0.l_2
import d0.y_2
import java.util.concurrent.Executor
import app.dispatch.j1_2

class CameraController(
    val context: Context,
    val imageAnalysisBuilder: i_2.a_2,
    val surfaceProvider: p_2.d_2,
    var width: Int,
    var height: Int
) {
    private val mainExecutor: Executor by lazy { d1.a_2.b(context) }

    var cameraProvider: androidx.camera.lifecycle.c_2? = null
    var cameraProviderFuture: nc.a_2<androidx.camera.lifecycle.c_2>? = null

    var useCaseGroup: l_2? = null
    var imageAnalysis: i_2? = null

    var camera: c0.e_2? = null

    var cameraSelector: androidx.camera.core.l_2? = null

    var preview: p_2? = null

    var lensFacing: Int = 0

    var exposureCompensation: Int = 0

    /**
     * The value is stored and sent only when state.a() holds and CONTROL_AE_COMPENSATION_RANGE
     * contains it; otherwise nothing changes, also with no bound camera.
     */
    fun updateExposureCompensation(compensation: Int) {
        val cameraInfo = camera?.b()
        val exposureState = cameraInfo?.f()
        if (exposureState != null) {
            val state = exposureState as j1_2
            if (state.a()) {
                val range = state.b.a(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE)
                if (range.contains(compensation)) {
                    exposureCompensation = compensation
                    camera?.a()?.g(compensation)
                }
            }
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun bindUseCases() {
        cameraProvider?.b()

        val filters = LinkedHashSet<j_2>()
        filters.add(y_2(lensFacing))
        useCaseGroup = l_2(filters)

        // Preview and analysis are built here only while either of them is missing.
        if (imageAnalysis == null || preview == null) {

            val videoPreviewBuilder = p_2.b_2()
            // The requested size has optional priority, unlike the frame-rate range below.
            videoPreviewBuilder.a.D(x_2.i, r_2.c_2.OPTIONAL, Size(width, height))
            preview = videoPreviewBuilder.c()

            val analysisBuilder = i_2.c_2()
            // An AE target range of 25..25 fixes analysis at 25 fps and overrides any other value
            // for this option.
            analysisBuilder.a.D(
                v.a_2.A(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE),
                r_2.c_2.ALWAYS_OVERRIDE,
                Range(25, 25)
            )
            analysisBuilder.a.D(x_2.i, r_2.c_2.OPTIONAL, Size(width, height))
            analysisBuilder.a.D(u_2.y, r_2.c_2.OPTIONAL, 0)
            analysisBuilder.c()

            imageAnalysis?.B(getExecutor(), imageAnalysisBuilder)

            preview?.C(surfaceProvider)
        }
        // context must be a LifecycleOwner, or the cast throws; useCaseGroup is set above, so the
        // !! holds.
        camera = cameraProvider?.a(context as LifecycleOwner, useCaseGroup!!, preview, cameraSelector)
        cameraProvider?.a(context as LifecycleOwner, useCaseGroup!!, imageAnalysis, preview, cameraSelector)

        // Reapplies the stored compensation to the newly bound camera.
        updateExposureCompensation(exposureCompensation)
    }

    fun getExecutor(): Executor = mainExecutor
}

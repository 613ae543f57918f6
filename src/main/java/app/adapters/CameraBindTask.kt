package app.adapters

import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import app.camera.CameraController
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/**
 * Runs once the camera provider future completes: builds the still-capture use case, takes the
 * provider and binds the controller's use cases.
 */
class CameraBindTask(val target: CameraController) : Runnable {

    override fun run() {
                val d = target
                d.imageCapture = ImageCapture.Builder().build()
                try {
                    // get() blocks until the provider future completes. Interrupted or failed
                    // futures are swallowed, which leaves use cases unbound while imageCapture is
                    // already replaced.
                    val g: Future<*>? = d.cameraProviderFuture
                    d.cameraProvider = (g?.get() as ProcessCameraProvider)
                    d.bindUseCases()
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
    }
}

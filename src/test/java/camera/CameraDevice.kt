package camera

import android.graphics.Bitmap
import android.graphics.Rect
import android.media.Image
import android.view.TextureView
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.InitializationException
import androidx.camera.core.CameraXConfig
import androidx.camera.core.ImageInfo
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.lifecycle.MutableLiveData
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowView
import org.robolectric.shadows.ShadowViewGroup

/**
 * The camera's side of the waterfall screen under Robolectric, where no camera streams: the
 * preview's TextureView hands out the queued frames, PreviewView hands out a still, and analysis
 * delivers a plain ImageProxy per frame.
 */
object CameraDevice {
    val frames = ArrayDeque<Bitmap>()
    var still: Bitmap? = null

    /**
     * The emulated device has no camera: CameraX's start fails (the provider future fails, which
     * CameraBindTask takes) instead of binding to nothing. Frames then come only from [frames].
     */
    fun noCamera() {
        ProcessCameraProvider.shutdown().get()
        ProcessCameraProvider.configureInstance(
            CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
                .setCameraFactoryProvider { _, _, _, _, _, _ -> throw InitializationException("no camera on this device") }
                .build()
        )
    }

    /** Puts the preview in the state the analyzer reads frames from: streaming into a TextureView. */
    fun stream(previewView: PreviewView) {
        if (previewView.getChildAt(0) !is TextureView) previewView.addView(TextureView(previewView.context), 0)
        val field = PreviewView::class.java.getDeclaredField("mPreviewStreamStateLiveData")
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        (field.get(previewView) as MutableLiveData<PreviewView.StreamState>).value = PreviewView.StreamState.STREAMING
    }

    fun solid(width: Int, height: Int, color: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /** One analysis frame; only close() matters to the analyzer on the TextureView path. */
    class Proxy(private val w: Int, private val h: Int) : ImageProxy {
        var closed = false
        override fun close() { closed = true }
        override fun getCropRect() = Rect(0, 0, w, h)
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = android.graphics.ImageFormat.YUV_420_888
        override fun getHeight() = h
        override fun getWidth() = w
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
        override fun getImageInfo(): ImageInfo = throw UnsupportedOperationException()
        override fun getImage(): Image? = null
    }
}

@Implements(TextureView::class)
class ShadowFrameTextureView : ShadowView() {
    @Implementation
    fun getBitmap(width: Int, height: Int): Bitmap = CameraDevice.frames.removeFirst()
}

@Implements(PreviewView::class)
class ShadowStillPreviewView : ShadowViewGroup() {
    @Implementation
    fun getBitmap(): Bitmap? = CameraDevice.still
}

/*
 * Binds the camera screen. bind searches under an already inflated root for each required child
 * id, wraps each included panel in its own binding class by passing the found view to that class's
 * bind, and stores the results as constructor properties. inflate inflates the layout, attaches it
 * only when asked, and then delegates to bind, so both routes check the same views. A missing id
 * stops binding with a NullPointerException that names that id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.BottomToolsBinding
import app.binding.BrightnessBinding
import app.binding.CameraBinding
import app.binding.SpeedBinding
import app.binding.TimerBinding
import com.pelrorio.scan.bluelinefiltertiktok.free.R

/**
 * Views of fragment_camera (CameraFragment, CameraControlsListener): the included tool rows and
 * panels are bound with the scan screens' shared bindings.
 */
class FragmentCameraBinding(
    val root: RelativeLayout,
    val banner: FrameLayout,
    val brightSettingLayout: BrightnessBinding,
    val controlLayout: CameraBinding,
    val groupCamera: FrameLayout,
    val ivArrow: ImageView,
    val lineSpeedSettingLayout: SpeedBinding,
    val progressBar: ProgressBar,
    val selectedMusicLayout: LayoutSelectedMusicBinding,
    val textTimer: TextView,
    val timerSettingLayout: TimerBinding,
    val topLayout: BottomToolsBinding
) {
    /**
     * The factory methods are marked JvmStatic, so Java callers call them on the class itself
     * rather than on Companion.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCameraBinding {
            // Inflating with attachToRoot false lets the parent supply layout params without
            // adding the view. The next line adds it only when asked, and a null parent means
            // nothing is attached.
            val view = inflater.inflate(R.layout.fragment_camera, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentCameraBinding {
            // find throws on the first absent id. Constructor arguments are evaluated in order, so
            // if brightSettingLayout is missing, the banner lookup has already run and the message
            // names brightSettingLayout.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The cast throws ClassCastException if the inflated top view is not a RelativeLayout.
            return FragmentCameraBinding(
                view as RelativeLayout,
                find(R.id.banner),
                BrightnessBinding.bind(find(R.id.brightSettingLayout)),
                CameraBinding.bind(find(R.id.controlLayout)),
                find(R.id.groupCamera),
                find(R.id.ivArrow),
                SpeedBinding.bind(find(R.id.lineSpeedSettingLayout)),
                find(R.id.progressBar),
                LayoutSelectedMusicBinding.bind(find(R.id.selectedMusicLayout)),
                find(R.id.textTimer),
                TimerBinding.bind(find(R.id.timerSettingLayout)),
                BottomToolsBinding.bind(find(R.id.topLayout))
            )
        }
    }
}

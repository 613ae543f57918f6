/*
 * Binds the gaming success screen in two passes. First, every required id is checked under the
 * root, so a missing one fails with a NullPointerException that names it. Then each view is looked
 * up again and passed to the constructor. inflate inflates fragment_gaming_success detached, adds
 * it to the parent when asked, and then calls bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.pelrorio.scan.bluelinefiltertiktok.free.R

/**
 * Views of fragment_gaming_success (GamingSuccessFragment).
 */
class FragmentGamingSuccessBinding(
    val root: RelativeLayout,
    val banner: ViewGroup,
    val imageLevel: ImageView,
    val imageThumb: ImageView,
    val ivClose: ImageView,
    val ivNext: ImageView,
    val ivRetry: ImageView,
    val lottieAnimation: LottieAnimationView,
    val textTitle: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGamingSuccessBinding {
            // Passing the parent with attachToRoot false gives the view the parent's layout
            // params. Attachment happens only on the next line, and not at all when parent is
            // null.
            val view = inflater.inflate(R.layout.fragment_gaming_success, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentGamingSuccessBinding {
            val ids = intArrayOf(
                R.id.banner, R.id.imageLevel, R.id.imageThumb, R.id.ivClose, R.id.ivNext,
                R.id.ivRetry, R.id.lottieAnimation, R.id.textTitle
            )
            // Ids are checked in array order, so if both ivClose and textTitle are missing, the
            // error names ivClose.
            for (id in ids) {
                if (ViewBindings.findChildViewById<View>(view, id) == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(id)
                    )
                }
            }
            // Once the loop passes, these non-null assertions cannot fail unless the tree changes
            // in between. Each view is cast to its parameter's type, so a view of another class
            // fails with ClassCastException instead.
            return FragmentGamingSuccessBinding(
                view as RelativeLayout,
                ViewBindings.findChildViewById(view, R.id.banner)!!,
                ViewBindings.findChildViewById(view, R.id.imageLevel)!!,
                ViewBindings.findChildViewById(view, R.id.imageThumb)!!,
                ViewBindings.findChildViewById(view, R.id.ivClose)!!,
                ViewBindings.findChildViewById(view, R.id.ivNext)!!,
                ViewBindings.findChildViewById(view, R.id.ivRetry)!!,
                ViewBindings.findChildViewById(view, R.id.lottieAnimation)!!,
                ViewBindings.findChildViewById(view, R.id.textTitle)!!
            )
        }
    }
}

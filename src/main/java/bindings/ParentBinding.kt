/*
 * Wraps the onboarding parent screen's root frame so it can serve as a ViewBinding.
 */
package bindings

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.pelrorio.scan.bluelinefiltertiktok.free.R

/** The onboarding parent's empty frame (fragment_ob_parent). */
class ParentBinding(private val root: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = root

    companion object {
        /**
         * Inflates with no parent and no attach, so the frame comes back detached for the caller
         * to place.
         */
        fun inflate(inflater: LayoutInflater): ParentBinding =
            ParentBinding(inflater.inflate(R.layout.fragment_ob_parent, null, false) as FrameLayout)
    }
}

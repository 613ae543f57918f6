/*
 * Carries the splash screen's root, remove-ads text, image, progress bar and app name text.
 * getRoot returns the root from the constructor.
 */
package databinding

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Views of layout fragment_splash, as SplashFragment looks them up.
 */
class FragmentSplashBinding(
    private val rootView: ConstraintLayout,
    val buttonRemoveAds: TextView,
    val imageView3: ImageView,
    val progressBar: ProgressBar,
    val textAppName: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

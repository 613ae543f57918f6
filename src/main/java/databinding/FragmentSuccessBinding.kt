/*
 * Holds the success screen's views: a rescan button, an image, four share icons, a native ad view
 * and a toolbar, under a RelativeLayout root exposed through getRoot.
 */
package databinding

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.veltelix.ads.NativeAdView

/** Views of fragment_success (SuccessFragment). */
class FragmentSuccessBinding(
    private val root: RelativeLayout,
    val buttonReScan: MaterialButton,
    val imageView: ImageView,
    val ivFacebook: ShapeableImageView,
    val ivInstagram: ShapeableImageView,
    val ivShareMore: ShapeableImageView,
    val ivTwitter: ShapeableImageView,
    val nativeAdView: NativeAdView,
    val toolbar: MaterialToolbar
) : ViewBinding {
    /**
     * Returns the root passed to the constructor, typed as RelativeLayout rather than plain View.
     */
    override fun getRoot(): RelativeLayout = root
}

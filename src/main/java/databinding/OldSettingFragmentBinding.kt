/*
 * Keeps the older settings screen's views: buttons for feedback, policy, rating and sharing, a
 * native ad view and a toolbar. The RelativeLayout root is reachable only through getRoot.
 */
package databinding

import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.veltelix.ads.NativeAdView

/** Views of old_setting_fragment (OldSettingFragment). */
class OldSettingFragmentBinding(
    private val root: RelativeLayout,
    val buttonFeedback: MaterialButton,
    val buttonPolicy: MaterialButton,
    val buttonRateApp: MaterialButton,
    val buttonShareApp: MaterialButton,
    val nativeAdView: NativeAdView,
    val toolbar: MaterialToolbar
) : ViewBinding {
    override fun getRoot(): RelativeLayout = root
}

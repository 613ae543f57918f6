/*
 * Stores the second onboarding screen's views: the pager and its dots indicator, the title and
 * description texts, the next text and a native ad view. shimmerLayout is held as a
 * PlaceholderBinding rather than as one of the widget types. The root is exposed only through
 * getRoot.
 */
package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.veltelix.ads.NativeAdView
import placeholder.PlaceholderBinding

/** Views of fragment_onboarding_v2 (CommonOnboardingV2Fragment). */
class OnboardingV2Binding(
    private val root: ConstraintLayout,
    val nextButton: TextView,
    val shimmerLayout: PlaceholderBinding,
    val descriptionText: TextView,
    val dotsIndicator: DotsIndicator,
    val nativeAd: NativeAdView,
    val titleText: TextView,
    val viewPager: ViewPager2
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}

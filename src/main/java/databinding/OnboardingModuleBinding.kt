/*
 * Stores the onboarding module screen's views exactly as given: the pager with its dots indicator,
 * the next and secondary text views, a Lottie animation and a native ad view. The ConstraintLayout
 * root stays private behind getRoot.
 */
package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.veltelix.ads.NativeAdView

/** Views of fragment_onboarding_module (CommonOnBoardingModuleFragment). */
class OnboardingModuleBinding(
    private val root: ConstraintLayout,
    val nextButton: TextView,
    val secondaryText: TextView,
    val dotsIndicator: DotsIndicator,
    val animationView: LottieAnimationView,
    val nativeAd: NativeAdView,
    val viewPager: ViewPager2
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}

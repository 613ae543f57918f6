/*
 * Pairs the onboarding screen's ConstraintLayout root with its single ViewPager2; getRoot hands
 * the root to ViewBinding users.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

/** Views of fragment_onboarding_v3 (CommonOnboardingV3Fragment). */
class OnboardingBinding(private val root: ConstraintLayout, val viewPager: ViewPager2) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}

package autoswipe

import com.norridor.ui.fragment.onboarding_v2.CommonOnboardingV2Fragment

/** Turns the onboarding pager to the next page, unless it is on the last one or its view is gone. */
class DelayedPageSwitch(private val fragment: CommonOnboardingV2Fragment) : Runnable {
    override fun run() {
        if (fragment.view == null) return
        val viewPager = fragment.binding.viewPager
        if (viewPager.currentItem < fragment.onboardingPagerAdapter.itemCount - 1) {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        }
    }
}

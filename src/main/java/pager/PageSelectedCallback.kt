/*
 * Overrides only onPageSelected, so scroll callbacks keep ViewPager2's empty default behaviour.
 */
package pager

import androidx.viewpager2.widget.ViewPager2

/** Reports each selected page's position. */
class PageSelectedCallback(private val onSelected: (Int) -> Unit) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        onSelected(position)
    }
}

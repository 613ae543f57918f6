package pager

import androidx.viewpager2.widget.ViewPager2

/**
 * Reports each selected page ([onSelected]), any swipe by the user ([onUserScroll], e.g. to stop an
 * automatic page turn) and a swipe onward from the last page, which settles back on it
 * ([onFinished]).
 */
class PageChangeCallback(
    private val onSelected: (Int) -> Unit,
    private val onFinished: () -> Unit,
    private val onUserScroll: () -> Unit,
    private val viewPager: ViewPager2
) : ViewPager2.OnPageChangeCallback() {
    private var draggedOnLastPage = false

    override fun onPageSelected(position: Int) {
        onSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        val last = (viewPager.adapter?.itemCount ?: 0) - 1
        when (state) {
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                onUserScroll()
                draggedOnLastPage = viewPager.currentItem == last
            }
            // A drag that ends without settling on another page was a swipe past the end.
            ViewPager2.SCROLL_STATE_SETTLING -> draggedOnLastPage = false
            ViewPager2.SCROLL_STATE_IDLE -> {
                if (draggedOnLastPage && viewPager.currentItem == last) onFinished()
                draggedOnLastPage = false
            }
        }
    }
}

/*
 * Keeps the library screen's root, its icon, the tab strip and the ViewPager2 that holds the
 * pages. The root stays private and is reached through getRoot, as ViewBinding requires.
 */
package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** Views of new_library (ui/lib/NewLibraryFragment) that the screen keeps. */
class NewLibraryBinding(
    private val root: ConstraintLayout,
    val iconView: AppCompatImageView,
    val tabLayout: TabLayout,
    val viewPager: ViewPager2
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}

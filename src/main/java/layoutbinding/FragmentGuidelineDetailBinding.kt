/*
 * Stores the guideline detail screen's pager, next button and skip text under a RelativeLayout
 * root, which getRoot returns as ViewBinding requires.
 */
package layoutbinding

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** Views of fragment_guideline_detail. */
class FragmentGuidelineDetailBinding(
    private val root: RelativeLayout,
    val buttonNext: MaterialButton,
    val tvSkip: TextView,
    val viewPager: ViewPager2
) : ViewBinding {
    override fun getRoot(): RelativeLayout = root
}

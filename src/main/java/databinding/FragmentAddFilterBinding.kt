/*
 * Carries the add-filter screen's root, back icon and filter list. getRoot returns the root given
 * to the constructor, which is how ViewBinding users reach the top view.
 */
package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Views of fragment_add_filter (AddFilterFragment) that the screen keeps. */
class FragmentAddFilterBinding(
    private val root: ConstraintLayout,
    val ivBack: AppCompatImageView,
    val rcvFilter: RecyclerView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}

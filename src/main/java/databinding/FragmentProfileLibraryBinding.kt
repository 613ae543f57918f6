/*
 * Carries the profile library screen's root, empty-state view, back icon and video list. getRoot
 * hands back the constructor's root so ViewBinding users can reach the top view.
 */
package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bg.common.emptystate.EmptyStateView

/** Views of fragment_profile_library (ProfileLibraryFragment) that the screen keeps. */
class FragmentProfileLibraryBinding(
    private val root: ConstraintLayout,
    val emptyState: EmptyStateView,
    val ivBack: AppCompatImageView,
    val rcvVideo: RecyclerView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}

package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Views of fragment_add_sound (AddSoundFragment) that the screen keeps; layoutHeader is the "no sound" row. */
class FragmentAddSoundBinding(
    private val root: ConstraintLayout,
    val ivBack: AppCompatImageView,
    val ivSearch: AppCompatImageView,
    val layoutHeader: ConstraintLayout,
    val rcvSound: RecyclerView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}

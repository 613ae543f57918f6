package databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of fragment_gaming_dashboard; GamingDashboardFragment looks them up and builds it.
 */
class FragmentGamingDashboardBinding(
    val root: ConstraintLayout,
    val imageBottom: ImageView,
    val imageStart: ImageView,
    val ivTitle: ImageView
)

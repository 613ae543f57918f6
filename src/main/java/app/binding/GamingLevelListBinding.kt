package app.binding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of fragment_gaming_level_list; GamingLevelListFragment looks them up and builds it.
 */
class GamingLevelListBinding(
    val root: RelativeLayout,
    val banner: FrameLayout,
    val imageStart: ImageView,
    val imageView2: ImageView,
    val imageView3: ImageView,
    val ivBack: ImageView,
    val recyclerView: RecyclerView
)

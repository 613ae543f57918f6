package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView

/**
 * Views of fragment_gaming_level_detail; GamingLevelDetailFragment looks them up and builds it.
 */
class GamingLevelDetailBinding(
    val root: RelativeLayout,
    val banner: LinearLayout,
    val cardThumb: CardView,
    val flCamera: FrameLayout,
    val flHint: FrameLayout,
    val groupCamera: FrameLayout,
    val imageControlCamera: ImageView,
    val imageThumb: ImageView,
    val ivArrow: ImageView,
    val ivHint: ImageView,
    val ivSwipeCamera: ImageView,
    val progressBar: ProgressBar,
    val textHintCount: TextView,
    val textTimer: TextView
)

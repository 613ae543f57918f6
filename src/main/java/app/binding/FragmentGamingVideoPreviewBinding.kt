package app.binding

import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Views of fragment_gaming_video_preview; GamingVideoPreviewFragment looks them up and builds it
 * (the root is passed twice, as root and as the screen's container).
 */
class FragmentGamingVideoPreviewBinding(
    val root: ConstraintLayout,
    val buttonTryNow: ImageView,
    val container: ConstraintLayout,
    val imageBack: ImageView,
    val ivPlay: ImageFilterView,
    val progressBar: ProgressBar,
    val videoView: PlayerView
)

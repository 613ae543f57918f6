package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * Views of song_trimmer_bottom_sheet_fragment; SongTrimmerSheet looks them up and builds it.
 */
class SongTrimmerBottomSheetFragmentBinding(
    val root: LinearLayout,
    val flContent: FrameLayout,
    val ivIndicator: ImageView
)

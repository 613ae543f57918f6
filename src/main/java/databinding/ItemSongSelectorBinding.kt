package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of item_song_selector; SongAdapter looks them up and builds it.
 */
class ItemSongSelectorBinding(
    val root: ConstraintLayout,
    val ivCover: ImageView,
    val ivViewMore: ImageView,
    val textDes: TextView,
    val textTitle: TextView
)

package databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bg.common.emptystate.EmptyStateView

/**
 * Views of fragment_song_selector; SongSelectorFragment looks them up and builds it.
 */
class FragmentSongSelectorBinding(
    val root: LinearLayout,
    val emptyStateView: EmptyStateView,
    val recyclerView: RecyclerView,
    val textTitle: TextView
)

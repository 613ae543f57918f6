/*
 * Holds the music bar's views: its LinearLayout container, a close image and the song name text.
 * bind finds the two children by id, throwing a NullPointerException that names the first one
 * missing, and then uses the passed view itself as the container.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.pelrorio.scan.bluelinefiltertiktok.free.R

/**
 * Views of layout_selected_music, the camera's music bar: [container] is the bar itself.
 */
class LayoutSelectedMusicBinding(
    val container: LinearLayout,
    val ivClose: ImageView,
    val textSongName: TextView
) {
    companion object {
        @JvmStatic
        fun bind(view: View): LayoutSelectedMusicBinding {
            val ivClose = ViewBindings.findChildViewById<ImageView>(view, R.id.ivClose)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivClose))
            val textSongName = ViewBindings.findChildViewById<TextView>(view, R.id.textSongName)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textSongName))
            // The passed view becomes container, so bind must be given the bar's LinearLayout
            // itself and not a parent of it.
            return LayoutSelectedMusicBinding(view as LinearLayout, ivClose, textSongName)
        }
    }
}

/*
 * Shows a bottom sheet that puts a SongSelectorFragment into its content area. It receives a
 * selection through OnSongSelectedListener, passes the song to the fragment that opened the sheet,
 * and closes. onCreateView builds the binding by hand and throws if flContent or ivIndicator is
 * missing. onViewCreated adds the song list into flContent only on a first creation. The sheet
 * also closes itself when onDismissRequested is called.
 */
package app.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.Song
import androidx.viewbinding.ViewBindings
import app.listener.OnSongSelectedListener
import databinding.SongTrimmerBottomSheetFragmentBinding

/**
 * Bottom sheet hosting [SongSelectorFragment]
 */
class SongTrimmerSheet : BottomSheetDialogFragment(), OnSongSelectedListener {
    var dialogBinding: SongTrimmerBottomSheetFragmentBinding? = null

    /**
     * Applies the CustomBottomSheetDialog style to the sheet's dialog.
     */
    override fun getTheme(): Int = R.style.CustomBottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.song_trimmer_bottom_sheet_fragment, null, false)
        // id holds the view being looked up, so the exception names the first missing view.
        var id = R.id.flContent
        val flContent = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flContent)
        if (flContent != null) {
            id = R.id.ivIndicator
            val ivIndicator = ViewBindings.findChildViewById<ImageView>(view, R.id.ivIndicator)
            if (ivIndicator != null) {
                val binding = SongTrimmerBottomSheetFragmentBinding(view as LinearLayout, flContent, ivIndicator)
                dialogBinding = binding
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The song list lives in the child fragment manager, so it is tied to this sheet's
        // lifecycle; a recreated sheet gets its list back from there.
        if (savedInstanceState != null) return
        childFragmentManager.beginTransaction().add(
            R.id.flContent,
            SongSelectorFragment(),
        ).commit()
    }

    /**
     * parentFragment must be non-null and implement OnSongSelectedListener, or this cast throws,
     * so the sheet has to be shown from such a fragment's child fragment manager. A null song is
     * passed on as is.
     */
    override fun onSongSelected(song: Song?) {
        (parentFragment as OnSongSelectedListener).onSongSelected(song)
        dismiss()
    }

    /**
     * Closes the sheet without passing anything to the parent fragment.
     */
    override fun onDismissRequested() {
        dismiss()
    }
}

/*
 * Shows the songs from SongRepository and passes user choices to the parent fragment. onCreateView
 * inflates the layout and builds the binding by hand. onViewCreated then connects the RecyclerView
 * to a lazily built SongAdapter, loads the songs once and switches between the empty state and the
 * title. Song clicks and the empty-state button reach parentFragment only when it implements
 * OnSongSelectedListener; otherwise they are ignored.
 */
package app.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.SongRepository
import databinding.FragmentSongSelectorBinding
import app.feature.logSimpleEvent
import app.listener.OnSongSelectedListener
import app.media.ui.SongAdapter
import androidx.viewbinding.ViewBindings
import com.bg.common.emptystate.EmptyStateView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import org.koin.android.ext.android.getKoin

class SongSelectorFragment : Fragment() {

    /**
     * Koin is asked for the repository on first use, and the initializer is locked so that
     * concurrent first reads get one instance.
     */
    private val songRepository: SongRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SongRepository>()
    }

    private val adapter: SongAdapter by lazy {
        // The parent is looked up again on each click, so a click is dropped when the parent does
        // not implement the listener at that moment.
        SongAdapter { song ->
            val listener = parentFragment as? OnSongSelectedListener
            listener?.onSongSelected(song)
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated reads it with !! and so
     * depends on that order.
     */
    private var binding: FragmentSongSelectorBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_song_selector, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.emptyStateView
        // Each successful lookup moves id to the next view, so the message names the first missing
        // one; a layout without recyclerView reports that resource name.
        val emptyStateView = ViewBindings.findChildViewById<EmptyStateView>(view, R.id.emptyStateView)
        if (emptyStateView != null) {
            id = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            if (recyclerView != null) {
                id = R.id.textTitle
                val textTitle =
                    ViewBindings.findChildViewById<TextView>(view, R.id.textTitle)
                if (textTitle != null) {
                    val newBinding =
                        FragmentSongSelectorBinding(view as LinearLayout, emptyStateView, recyclerView, textTitle)
                    binding = newBinding
                    return newBinding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            val recyclerView = this.recyclerView
            val emptyStateView = this.emptyStateView
            val textTitle = this.textTitle
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
            adapter.apply {
                val songs = songRepository.getSongs()
                if (songs.isNotEmpty()) logSimpleEvent("on_song_selector_has_song") else logSimpleEvent(
                    "on_song_selector_no_song"
                )
                // With no songs the empty state shows and the title hides; with three songs the
                // reverse holds and all three go to the adapter.
                emptyStateView.isVisible = songs.isEmpty()
                textTitle.isVisible = !emptyStateView.isVisible
                submitList(songs)
            }
            emptyStateView.setOnButtonClickListener {
                (parentFragment as? OnSongSelectedListener)?.onEmptyButtonClick()
            }
        }
    }
}

/*
 * Bottom sheet that shows the trending videos in a horizontal list. It shares FilterViewModel with
 * the host activity through Koin and observes its video sections. From these it keeps only the
 * section whose filter is TRENDING and feeds it to a lazily built adapter, whose item clicks go
 * through TrendingItemClickAction. A progress spinner stays visible until that section has items.
 * The view binding exists only between onCreateView and onDestroyView.
 */
package app.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.feature.logSimpleEvent
import app.home.FilterViewModel
import app.bridge.ListenerWrapper
import app.media.ui.ExpertVideoListAdapter
import com.camera.helper.module.Filter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.VideoItem
import databinding.TrendingVideoBottomSheetBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Bottom sheet listing the trending videos.
 */
class TrendingVideoBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    override fun onClick(view: View?) {
        view?.id
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    private var binding: TrendingVideoBottomSheetBinding? = null

    private val viewModel: FilterViewModel by sharedViewModel()

    /**
     * Created on first use and kept for the sheet's lifetime, so a recreated view reuses the same
     * adapter and the list it was last given.
     */
    private val adapter: ExpertVideoListAdapter by lazy {
        val sheet = this@TrendingVideoBottomSheet
        ExpertVideoListAdapter(
            R.layout.item_trending,
            TrendingItemClickAction(sheet)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.trending_video_bottom_sheet, container, false)
        // Id of the first view that could not be found, reported in the error below
        var missingId = R.id.progressBar
        val progressBar = ViewBindings.findChildViewById<View>(root, R.id.progressBar) as ProgressBar?
        if (progressBar != null) {
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<View>(root, R.id.recyclerView) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.textTitle
                val textTitle = ViewBindings.findChildViewById<View>(root, R.id.textTitle) as TextView?
                if (textTitle != null) {
                    binding = TrendingVideoBottomSheetBinding(root as RelativeLayout, progressBar, recyclerView, textTitle)
                    return binding!!.root
                }
            }
        }
        // missingId holds the first absent view in the chain, e.g. textTitle when the progress bar
        // and list were both found.
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references after destruction, so any code using binding!! must run only
        // while the view exists.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logSimpleEvent("trending_list")
        // Observing with the view's lifecycle owner stops updates once the view is destroyed and
        // binding has been nulled.
        viewModel.videos.observe(viewLifecycleOwner, ListenerWrapper({ sections: List<VideoItem> ->
            // videos holds the home sections; the sheet lists the trending one
            val list = sections.firstOrNull { it.filter == Filter.TRENDING }?.items.orEmpty()
            adapter.submitList(list)
            val spinner = binding!!.progressBar
            // the spinner shows while nothing has arrived and goes once the list is there
            spinner.visibility = if (list.isNotEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }, 23))
        // The load is requested after the observer is registered, so the resulting sections reach
        // this sheet.
        viewModel.loadVideos()

        val list = binding!!.recyclerView
        // The list scrolls horizontally, in normal (not reversed) order.
        list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        list.itemAnimator = DefaultItemAnimator()
        list.adapter = adapter
    }
}

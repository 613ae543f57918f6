/*
 * Shows a two-column grid of videos from a view model shared with the activity, under a toolbar
 * titled from the current filter and above a banner ad. onCreateView inflates the layout and
 * builds the binding by finding four child views by id. onViewCreated then wires the toolbar,
 * grid, list observer and ad, and onDestroyView clears the binding. The binding is non-null only
 * between onCreateView and onDestroyView, which the `!!` reads in onViewCreated depend on. Each
 * list emission replaces the adapter's contents whole and toggles the progress bar.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapters.ViewCallbackAdapter
import app.feature.isPremiumAccount
import app.feature.logFragmentEvent
import app.home.FilterViewModel
import app.feature.navigateUp
import app.binding.FragmentLibraryNewBinding
import app.media.ui.ExpertVideoAdapter
import androidx.viewbinding.ViewBindings
import app.timewarp.FilterHolder
import ads.AdManager

import com.google.android.material.appbar.MaterialToolbar
import com.pelrorio.scan.bluelinefiltertiktok.free.R

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NewLibraryFragment : Fragment(), View.OnClickListener {

    companion object {

        private const val DEFAULT_FLAG = 0
    }

    private val viewModel: FilterViewModel by sharedViewModel()
    /**
     * Created lazily, once per fragment instance, so it outlives any one view and is reattached to
     * the new RecyclerView each time onViewCreated runs.
     */
    private val adapter: ExpertVideoAdapter by lazy {
        ExpertVideoAdapter(R.layout.item_trending_new, TrendingClickAction(this))
    }
    /**
     * Holds the view references only while the view exists; read with `!!` because it is set
     * before onViewCreated runs.
     */
    private var binding: FragmentLibraryNewBinding? = null

    /**
     * Read once, when the fragment object is constructed, so this instance keeps the same title
     * even if the current filter changes later.
     */
    private val headerSrc = FilterHolder.currentFilter.headerSrc

    override fun onClick(v: View?) {
        if(v == null) {
            return
        }
        when (v.id) {
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        val view = inflater.inflate(R.layout.fragment_library_new, container, false)
        // Tracks the id of the view being looked up, so a missing one can be reported.
        var missingId = R.id.banner
        val banner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.banner)
        if (banner != null) {
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
            if (progressBar != null) {
                missingId = R.id.recyclerTrendingVideo
                val recyclerTrendingVideo = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerTrendingVideo)
                if (recyclerTrendingVideo != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                    if (toolbar != null) {
                        // The root cast expects the layout's top view to be a RelativeLayout, and
                        // fails with ClassCastException otherwise.
                        val newViewBinding = FragmentLibraryNewBinding(
                            view as RelativeLayout, banner, progressBar, recyclerTrendingVideo, toolbar
                        )
                        binding = newViewBinding
                        return newViewBinding.root
                    }
                }
            }
        }
        // missingId holds the first id that was not found; for example, if banner is found but
        // progressBar is not, the message names progressBar.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from keeping the destroyed view hierarchy alive
        // while it sits on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragmentEvent("trending_tab_show", hashMapOf(
            "filter" to FilterHolder.currentFilter.toString()
        ))
        binding!!.toolbar.setOnMenuItemClickListener(ViewCallbackAdapter(this))
        binding!!.toolbar.setNavigationOnClickListener { navigateUp() }
        binding!!.toolbar.setTitle(headerSrc)
        // Two columns, with the lazily created adapter attached to this view's RecyclerView.
        with(binding!!.recyclerTrendingVideo) {
            itemAnimator = DefaultItemAnimator()
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = this@NewLibraryFragment.adapter
        }
        // Bound to the view's lifecycle, so updates stop when the view is destroyed; each emission
        // clears and refills the list, then redraws every item.
        viewModel.selectedVideos.observe(viewLifecycleOwner) { items ->
            this.adapter.items.clear()
            this.adapter.items += items
            this.adapter.notifyDataSetChanged()
            // The progress bar shows while the list is empty: 0 items gives VISIBLE, 3 items gives
            // GONE.
            binding!!.progressBar.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }

        if (isPremiumAccount()) {
            binding?.banner?.visibility = View.GONE
        }
        val activity = requireActivity()
        val banner = binding!!.banner
        // Creates the shared AdManager on first use and reuses the existing instance after that.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity, null)
        }
        val adManager = AdManager.instance!!
        adManager.loadAndShowBanner(activity, banner, "cls_banner_camera")
    }
}

/*
 * Lists trending videos in a two-column grid fed by an activity-shared TrendingViewModel. A
 * progress bar shows while the list is empty, a banner is hidden for premium accounts, and a
 * toolbar action opens the remove-ads screen. onViewCreated wires the toolbar and RecyclerView,
 * registers the observer, and only then requests a fetch. Each emission replaces the adapter's
 * items wholesale. The view binding is valid only between onCreateView and onDestroyView.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.RemoveAdsFragmentArgs
import app.adapters.ViewCallbackAdapter
import androidx.viewbinding.ViewBindings
import app.binding.NewFragmentLibraryBinding
import app.feature.isPremiumAccount
import app.feature.logFragmentEvent
import app.feature.logSimpleEvent
import app.feature.navigateUp
import app.media.ui.ExpertVideoAdapter
import viewmodel.TrendingViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NewLibraryFragment : Fragment(), View.OnClickListener {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Built once per fragment instance, so it survives view recreation and is reattached to each
     * new RecyclerView. Its items persist across those recreations, which is why each emission
     * clears them first.
     */
    private val trendingAdapter: ExpertVideoAdapter by lazy {
        ExpertVideoAdapter(R.layout.item_trending_new, TrendingVideoClickHandler(this))
    }

    var binding: NewFragmentLibraryBinding? = null
    /**
     * Held by the activity's ViewModelStore rather than this fragment's.
     */
    private val viewModel: TrendingViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.new_fragment_library, container, false)
        // id of the first required view that is not found, reported on failure
        var missingId = R.id.banner
        val banner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.banner)
        // missingId is advanced before every lookup, so if banner, progressBar and
        // recyclerTrendingVideo exist but toolbar is missing, the message names toolbar.
        if (banner != null) {
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
            if (progressBar != null) {
                missingId = R.id.recyclerTrendingVideo
                val recyclerTrendingVideo =
                    ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerTrendingVideo)
                if (recyclerTrendingVideo != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                    if (toolbar != null) {
                        // The layout root must be a LinearLayout, or this cast throws.
                        val newBinding = NewFragmentLibraryBinding(view as LinearLayout, banner, progressBar, recyclerTrendingVideo, toolbar)
                        this.binding = newBinding
                        return newBinding.getRoot()
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(
            view.getResources().getResourceName(missingId)
        ))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The remove-ads item logs two events, then navigates through the activity's nav host
        // controller with navigate set to "Main_click" and no navigation options.
        if (menuItem.itemId == R.id.actionRemoveAds) {
            logFragmentEvent("main_click_iap")
            logFragmentEvent("main_action", mapOf(Pair("action", "iap")))
            val activity = requireActivity()
            Navigation.findNavController(activity, R.id.nav_host_fragment_content_main).navigate(
                R.id.removeAdsFragment,
                RemoveAdsFragmentArgs(navigate = "Main_click").toBundle(),
                null
            )
            return false
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logSimpleEvent("trending_tab_show")
        val toolbar = binding!!.toolbar
        toolbar.setOnMenuItemClickListener(ViewCallbackAdapter(this))
        toolbar.setNavigationOnClickListener { navigateUp() }
        val recyclerView = binding!!.recyclerTrendingVideo
        recyclerView.setItemAnimator(DefaultItemAnimator())
        // A span count of 2 lays items out in rows of two, so six videos fill three rows.
        recyclerView.setLayoutManager(GridLayoutManager(requireContext(), 2))
        recyclerView.setAdapter(trendingAdapter)
        // Observing with the view lifecycle owner limits callbacks to the current view's lifetime,
        // which is what binding!! inside the callback depends on.
        viewModel.trendingVideos.observe(getViewLifecycleOwner()) { adapterList ->
            trendingAdapter.items.clear()
            trendingAdapter.items.addAll(adapterList)
            // notifyDataSetChanged rebinds every visible item, since the whole list was swapped.
            trendingAdapter.notifyDataSetChanged()
            // An empty list keeps the spinner visible; a list of one or more videos hides it.
            binding!!.progressBar.visibility = if (adapterList.isEmpty()) View.VISIBLE else View.GONE
        }
        // The fetch is requested after the observer is registered, so its results reach the
        // adapter.
        viewModel.fetchTrendingVideos()
        // For non-premium accounts the banner keeps whatever visibility the layout gave it.
        if (isPremiumAccount()) {
            val binding1 = binding
            val banner = binding1?.banner as FrameLayout?
            banner?.visibility = View.GONE
        }
    }

    override fun onClick(view: View?) {
        view?.id
    }
}

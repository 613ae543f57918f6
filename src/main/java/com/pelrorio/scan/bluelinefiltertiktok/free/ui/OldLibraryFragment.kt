/*
 * Shows a library screen with two horizontal lists: media items from a fragment-scoped
 * MediaViewModel and trending videos from a TrendingViewModel shared across the activity.
 * onCreateView inflates the layout and builds the binding from required child views. onViewCreated
 * wires the toolbar, the two "view all" links, both RecyclerViews and their LiveData observers,
 * and then starts both loads. It also shows a native ad through a lazily created AdManager
 * singleton. Premium accounts, or a completed ad-removal purchase, lose the remove-ads menu item
 * and the sponsor views.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import app.media.ui.MediaInfoAdapter
import app.media.ui.ExpertVideoAdapter
import ads.AdManager
import app.adapters.PhotoFragmentArgs
import app.adapters.TrendingPreviewFragmentArgs
import app.feature.isPremiumAccount
import app.feature.logFragmentEvent
import app.feature.navigateTo
import app.feature.navigateUp
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import billing.AdsRemovalListener
import com.veltelix.ads.NativeAdView
import com.google.android.material.appbar.MaterialToolbar
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import databinding.OldFragmentLibraryBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.MediaViewModel
import viewmodel.TrendingViewModel

class OldLibraryFragment : Fragment(), View.OnClickListener, AdsRemovalListener {

    /**
     * Non-null only from onCreateView until onDestroyView, so every binding!! below, including
     * those reached through onAdsRemoved, must run while the view exists.
     */
    private var binding: OldFragmentLibraryBinding? = null
    private val libraryViewModel by viewModel<MediaViewModel>()
    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of the same
     * activity see the same trending data.
     */
    private val trendingViewModel by sharedViewModel<TrendingViewModel>()

    /**
     * Created on first use and kept by the fragment rather than the view, so it survives view
     * recreation; each tap passes the item into PhotoFragmentArgs and navigates to the photo
     * destination.
     */
    private val photoAdapter by lazy {
        MediaInfoAdapter(
            R.layout.item_photo
        ) { navigateTo(R.id.photoFragment, PhotoFragmentArgs(it).toBundle()) }
    }

    private val trendingAdapter by lazy {
        ExpertVideoAdapter(
            R.layout.item_trending
        ) { navigateTo(R.id.trendingPreviewFragment, TrendingPreviewFragmentArgs(it, null).toBundle()) }
    }

    /**
     * Runs as the remove-ads offer's success callback; it needs a live binding and leaves the
     * native ad view untouched.
     */
    override fun onAdsRemoved() {
        binding!!.toolbar.menu.removeItem(R.id.actionRemoveAds)
        hideSponsorViews()
    }

    /**
     * GONE rather than INVISIBLE, so the sponsor block also gives up its layout space.
     */
    private fun hideSponsorViews() {
        binding!!.dividerSponsor.visibility = View.GONE
        binding!!.textSponsor.visibility = View.GONE
        binding!!.cardSponsor.visibility = View.GONE
    }

    /**
     * A null view or any other id matches no branch and does nothing; each branch logs its event
     * before navigating through the activity's main nav host.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvViewAll -> {
                logFragmentEvent("home_view_gallery_click")
                Navigation.findNavController(
                    requireActivity(),
                    R.id.nav_host_fragment_content_main
                )
                    .navigate(R.id.photoListFragment)
            }

            R.id.tvViewAllExpertVideo -> {
                logFragmentEvent("home_view_all_trending_video_click")
                Navigation.findNavController(
                    requireActivity(),
                    R.id.nav_host_fragment_content_main
                )
                    .navigate(R.id.trendingListFragment)
            }

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        containerView: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.old_fragment_library, containerView, false)

        // Looks up a required child view, failing with its resource name when it is absent
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val cardSponsor = requireChild<CardView>(R.id.cardSponsor)
        val dividerSponsor = requireChild<View>(R.id.dividerSponsor)
        val llEmptyState = requireChild<LinearLayout>(R.id.llEmptyState)
        val nativeAdView = requireChild<NativeAdView>(R.id.nativeAdView)
        val recyclerTrendingVideo = requireChild<RecyclerView>(R.id.recyclerTrendingVideo)
        val recyclerView = requireChild<RecyclerView>(R.id.recyclerView)
        val textSponsor = requireChild<TextView>(R.id.textSponsor)
        val toolbar = requireChild<MaterialToolbar>(R.id.toolbar)
        val tvViewAll = requireChild<TextView>(R.id.tvViewAll)
        val tvViewAllExpertVideo = requireChild<TextView>(R.id.tvViewAllExpertVideo)
        // Assumes the layout's root is a RelativeLayout; any other root type throws
        // ClassCastException here.
        val root = view as RelativeLayout
        binding = OldFragmentLibraryBinding(
            root,
            cardSponsor,
            dividerSponsor,
            llEmptyState,
            nativeAdView,
            recyclerTrendingVideo,
            recyclerView,
            textSponsor,
            toolbar,
            tvViewAll,
            tvViewAllExpertVideo
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Only the remove-ads item opens the purchase offer, whose success callback hides ad UI here;
     * other items fall back to default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionRemoveAds) {
            RemoveAdsDialog.Launcher.showOffer(requireActivity() as AppCompatActivity) { onAdsRemoved() }
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.toolbar.setNavigationOnClickListener { navigateUp() }
        // Toolbar menu clicks are routed through onOptionsItemSelected, so the remove-ads item is
        // handled in one place.
        binding!!.toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }

        binding!!.tvViewAll.setOnClickListener(this)
        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            itemAnimator = DefaultItemAnimator()
            adapter = photoAdapter
        }
        binding!!.tvViewAllExpertVideo.setOnClickListener(this)
        binding!!.recyclerTrendingVideo.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            itemAnimator = DefaultItemAnimator()
            adapter = trendingAdapter
        }
        // Bound to viewLifecycleOwner, so emissions arrive only while the binding exists; each one
        // replaces the whole list, e.g. 0 items shows the empty state and 3 items hide it.
        libraryViewModel.mediaList.observe(viewLifecycleOwner) {
            photoAdapter.items.clear()
            photoAdapter.items.addAll(it)
            photoAdapter.notifyDataSetChanged()
            binding!!.llEmptyState.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        // Called after observing; the observer still receives whatever value the load posts.
        libraryViewModel.loadMedia()
        trendingViewModel.trendingVideos.observe(viewLifecycleOwner) {
            trendingAdapter.items.clear()
            trendingAdapter.items.addAll(it)
            trendingAdapter.notifyDataSetChanged()
        }
        trendingViewModel.fetchTrendingVideos()

        // Native Ad
        val hostActivity = requireActivity()
        // Whichever fragment first needs the singleton creates it with its host activity; later
        // screens reuse it.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(hostActivity)
        }
        AdManager.instance!!.showNativeAd(hostActivity, "native_home", binding!!.nativeAdView)
        // Applies the same menu and sponsor hiding as onAdsRemoved when the account is already
        // premium.
        if (isPremiumAccount()) {
            binding!!.toolbar.menu.removeItem(R.id.actionRemoveAds)
            hideSponsorViews()
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }


}

/*
 * Displays trending videos in a two-column grid with an empty-state panel and a toolbar.
 * onCreateView binds the views by hand, and onViewCreated sets up toolbar back navigation and menu
 * clicks. It then observes the view model's list, triggers a fetch, and attaches the lazily built
 * adapter. Each emitted list replaces the adapter contents and toggles the empty-state view. The
 * remove-ads menu action shows a premium message or an offer dialog, and the item is removed for
 * premium accounts or when the offer finishes.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import app.adapters.ViewCallbackAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.FragmentTrendingVideoListBinding
import com.google.android.material.appbar.MaterialToolbar
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.feature.isPremiumAccount
import app.feature.logSimpleEvent
import app.media.ui.ExpertVideoListAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import viewmodel.TrendingViewModel

/**
 * Grid of trending videos backed by a TrendingViewModel obtained through Koin's
 * sharedViewModel, so fragments sharing that scope see the same list.
 */
class TrendingVideoListFragment : Fragment(), View.OnClickListener {
    private var _binding: FragmentTrendingVideoListBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val viewModel by sharedViewModel<TrendingViewModel>()

    /**
     * Built once per fragment instance, so it survives view recreation and is reattached to the
     * new list in each onViewCreated.
     */
    private val adapter: ExpertVideoListAdapter by lazy {
        ExpertVideoListAdapter(
            R.layout.item_trending_grid,
            TrendingItemClickListener(this)
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_trending_video_list, container, false)
        // Id of the first child view that could not be found
        var missingId = R.id.llEmptyState
        val llEmptyState = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llEmptyState)
        // Views are looked up in order, and missingId always names the first one that is absent,
        // which the exception below reports.
        if (llEmptyState != null) {
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            if (recyclerView != null) {
                missingId = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                if (toolbar != null) {
                    // The cast requires the inflated root to be a RelativeLayout.
                    _binding = FragmentTrendingVideoListBinding(view as RelativeLayout, llEmptyState, recyclerView, toolbar)
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionRemoveAds) {
            // Reads the premium flag straight from the "AppBillingHelper" preferences file,
            // defaulting to false when it is unset.
            if (requireContext().getSharedPreferences("AppBillingHelper", Context.MODE_PRIVATE)
                    .getBoolean("PREF_IS_PREMIUM_ACCOUNT", false)
            ) {

                Toast.makeText(
                    requireContext(),
                    this.getString(R.string.premium_congrat_message),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // The onFinish callback removes the remove-ads item from the toolbar menu after
                // the offer dialog finishes.
                RemoveAdsDialog.Launcher.showOffer(requireActivity() as AppCompatActivity,
                    onFinish = {
                        binding.toolbar.menu.removeItem(R.id.actionRemoveAds)
                    })
            }
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logSimpleEvent("trending_list")
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        binding.toolbar.setOnMenuItemClickListener(ViewCallbackAdapter(this))
        // The observer is scoped to viewLifecycleOwner, so it stops receiving updates when the
        // view is destroyed, even though the view model is shared.
        viewModel.trendingVideos
            .observe(viewLifecycleOwner) { list ->
                adapter.submitList(list)
                // An empty list shows llEmptyState; any non-empty list hides it with GONE.
                binding.llEmptyState.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        // Runs on every view creation, including returns from the back stack.
        viewModel.fetchTrendingVideos()

        // The grid always has two columns.
        binding.list.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.list.itemAnimator = DefaultItemAnimator()
        binding.list.adapter = adapter
        // Premium users never see the remove-ads menu item.
        if (isPremiumAccount()) {
            binding.toolbar.menu.removeItem(R.id.actionRemoveAds)
        }
    }
}

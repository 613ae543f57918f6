/*
 * Shows a media gallery as a two-column grid that is fed by the view model's media list. Views are
 * bound by hand in onCreateView and released in onDestroyView, and all wiring happens in
 * onViewCreated. The toolbar's menu clicks are routed through onOptionsItemSelected, where the
 * remove-ads item opens the remove-ads screen. An empty-state view appears only while the list is
 * empty, and its button runs an action through the permission gate created in onAttach.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import app.media.ui.MediaInfoAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import databinding.FragmentHomeGalleryBinding
import com.bg.common.emptystate.EmptyStateView
import com.google.android.material.appbar.MaterialToolbar
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.timewarp.PermissionGate
import app.adapters.HomeGalleryClickListener
import app.adapters.ActionRunnable
import app.adapters.RemoveAdsFragmentArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.feature.AppFeatureConfig
import app.feature.logFragmentEvent
import app.feature.logSimpleEvent
import viewmodel.MediaViewModel

class HomeGalleryFragment : Fragment() {

    companion object {
        /**
         * Second argument to HomeGalleryClickListener when the test UI is enabled; the other
         * branch passes 1 instead.
         */
        const val DEFAULT_VALUE = 0
    }

    private var _binding: FragmentHomeGalleryBinding? = null
    /**
     * Non-null view of _binding that throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onAttach, so it is ready before onViewCreated wires the empty-state button that
     * uses it.
     */
    private lateinit var permissionHelper: PermissionGate

    private val featureConfig: AppFeatureConfig by inject()

    /**
     * Built on first use in onViewCreated and then kept for the fragment's life, so a recreated
     * view reuses the same adapter and its items.
     */
    private val adapter by lazy {
        MediaInfoAdapter(
            R.layout.item_trending_new,
            GalleryItemClickHandler(this)
        )
    }

    private val viewModel: MediaViewModel by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        permissionHelper = PermissionGate(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_home_gallery, container, false)
        // Binds the views by hand; the last id tried names the missing view
        var missingId = R.id.banner
        // Each lookup runs only if the previous view was found, and missingId is advanced just
        // before each one.
        val banner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.banner)
        if (banner != null) {
            missingId = R.id.emptyStateView
            val emptyStateView = ViewBindings.findChildViewById<EmptyStateView>(view, R.id.emptyStateView)
            if (emptyStateView != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                if (recyclerView != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                    if (toolbar != null) {
                        _binding = FragmentHomeGalleryBinding(
                            view as LinearLayout, banner, emptyStateView, recyclerView, toolbar
                        )
                        return binding.root
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so the message carries the resource name of
        // the first required view that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; any later read of binding throws.
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //Main_click_iap
        if (item.itemId == R.id.actionRemoveAds) {
            // Only actionRemoveAds is handled here and returns true; every other item goes to the
            // superclass.
            logFragmentEvent("main_click_iap")
            val action =
                RemoveAdsFragmentArgs(navigate = "Main_click").toBundle()
            // The nav controller comes from the activity's nav host rather than from this
            // fragment's own view.
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_content_main)
                .navigate(R.id.removeAdsFragment, action, null)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logSimpleEvent("gallery_show_screen")
        // Toolbar menu clicks reuse onOptionsItemSelected, so they get the same handling as
        // options-menu selections.
        binding.toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }
        // With the test UI, a back-arrow icon is shown and the listener gets DEFAULT_VALUE (0);
        // otherwise no icon is set here and it gets 1.
        if (featureConfig.isTestUiEnabled()) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_left)
            binding.toolbar.setNavigationOnClickListener(
                HomeGalleryClickListener(this, DEFAULT_VALUE)
            )
        } else {
            binding.toolbar.setNavigationOnClickListener(
                HomeGalleryClickListener(this, 1)
            )
        }
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapter
        viewModel.loadMedia()
        // The observer is tied to viewLifecycleOwner, so it stops at onDestroyView and never
        // touches a cleared binding.
        viewModel.mediaList.observe(viewLifecycleOwner) { items ->
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.notifyDataSetChanged()
            binding.emptyStateView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
        binding.emptyStateView.setOnButtonClickListener {
            // The ActionRunnable is handed to the permission gate rather than being run directly.
            permissionHelper.runWithPermission(ActionRunnable(this))
        }
    }
}

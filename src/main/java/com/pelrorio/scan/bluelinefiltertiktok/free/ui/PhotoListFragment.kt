/*
 * Shows the user's photos in a three-column grid, with an empty-state panel when there are none.
 * onCreateView looks up the three required child views and builds the binding from them, or throws
 * naming the first one that is missing. onViewCreated then wires the toolbar, observes the view
 * model's media list, asks the view model to load, and sets up the grid. The binding exists only
 * between onCreateView and onDestroyView, so the non-null assertions hold only inside that window.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import app.media.ui.MediaInfoAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.binding.FragmentPhotoListBinding
import app.feature.isPremiumAccount
import app.feature.logSimpleEvent
import app.feature.navigateTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.MediaViewModel

class PhotoListFragment : Fragment(), View.OnClickListener {

    /**
     * The view model comes from the Koin delegate, scoped to this fragment.
     */
    private val viewModel: MediaViewModel by viewModel()
    /**
     * Created lazily on first use, so the same adapter is reused when the view is recreated. Item
     * taps go to a handler given this fragment.
     */
    private val photoAdapter by lazy { MediaInfoAdapter(R.layout.item_photo_grid, PhotoListItemClickHandler(this)) }
    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private var binding: FragmentPhotoListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_photo_list, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.llEmptyState
        // Lookups run in a fixed order, and each success moves missingId to the next view. If only
        // the recyclerView is absent, the exception names the recyclerView.
        val llEmptyState = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llEmptyState)
        if (llEmptyState != null) {
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            if (recyclerView != null) {
                missingId = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                if (toolbar != null) {
                    // The cast requires the layout root to be a RelativeLayout; any other root
                    // throws ClassCastException.
                    val newBinding = FragmentPhotoListBinding(view as RelativeLayout, llEmptyState, recyclerView, toolbar)
                    binding = newBinding
                    return newBinding.root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment holding destroyed views while it stays on the
        // back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logSimpleEvent("choose_img_screen_show")
        binding!!.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding!!.toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }
        // The observer follows the view's lifecycle. Each emission replaces the adapter's whole
        // contents, and an empty list shows the empty-state panel.
        viewModel.mediaList.observe(viewLifecycleOwner) {
            photoAdapter.items.clear()
            photoAdapter.items.addAll(it)
            photoAdapter.notifyDataSetChanged()
            binding!!.llEmptyState.isVisible = it.isEmpty()
        }
        // Results arrive through the observer registered above.
        viewModel.loadMedia()

        binding!!.recyclerView.run {
            // With 3 columns, 7 photos fill 3 rows, and the last row holds one photo.
            layoutManager = GridLayoutManager(requireContext(), 3)
            itemAnimator = DefaultItemAnimator()
            adapter = photoAdapter
        }

        // Premium accounts get no remove-ads entry in the toolbar menu.
        if (isPremiumAccount()) {
            binding!!.toolbar.menu.removeItem(R.id.actionRemoveAds)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the remove-ads item is handled here; every other item falls through to the default
        // handling.
        if (item.itemId == R.id.actionRemoveAds) {
            navigateTo(R.id.removeAdsFragment)
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) = when (v?.id) {
        else -> Unit
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}

/*
 * Shows a two-column grid of the user's saved videos, with an empty-state view and a back button.
 * onCreateView inflates the layout, checks each required child in turn and keeps them in a
 * FragmentProfileLibraryBinding. A tapped video opens in the photo screen; the empty state's button
 * opens the camera. onViewCreated reads that binding to set up the RecyclerView, starts the view model
 * loading, and attaches the observer and click handlers. The binding exists only between
 * onCreateView and onDestroyView, so every use of it must fall inside that window.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.adapters.PhotoFragmentArgs
import app.feature.logFragmentEvent
import app.feature.navigateTo
import app.feature.navigateUp
import app.media.ui.MediaInfoAdapter
import com.bg.common.emptystate.EmptyStateView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import databinding.FragmentProfileLibraryBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.MediaViewModel

class ProfileLibraryFragment : Fragment() {
    private var binding: FragmentProfileLibraryBinding? = null

    private val videoAdapter by lazy {
        MediaInfoAdapter(R.layout.item_photo_grid) {
            navigateTo(R.id.photoFragment, PhotoFragmentArgs(it).toBundle())
        }
    }

    private val viewModel by viewModel<MediaViewModel>()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val layout = inflater.inflate(R.layout.fragment_profile_library, container, false)
        // missingId always holds the ID being checked, so the throw after the nested checks names the
        // first missing view. For example, if the RecyclerView is absent, control falls through
        // with missingId still set to the list's ID.
        var missingId = R.id.emptyStateProfile

        val emptyState = ViewBindings.findChildViewById<EmptyStateView>(layout, missingId)
        if (emptyState != null) {
            missingId = R.id.ivProfileBack
            val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(layout, missingId)
            if (ivBack != null) {
                missingId = R.id.rcvProfileVideo
                val rcyView = ViewBindings.findChildViewById<RecyclerView>(layout, missingId)
                if (rcyView != null) {
                    missingId = R.id.tvProfileTitle
                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(layout, missingId)
                    if (tvTitle != null) {
                        val root = layout as ConstraintLayout
                        this.binding = FragmentProfileLibraryBinding(root, emptyState, ivBack, rcyView)
                        return root
                    }
                }
            }
        }
        val resourceName = layout.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed hierarchy alive,
        // and any binding!! after this would throw.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logFragmentEvent("osv_my_videos")

        // The !! depends on onCreateView having returned normally; it always throws if the view
        // was never created or has already been destroyed.
        binding!!.apply {


            rcvVideo.layoutManager = GridLayoutManager(requireContext(), 2)
            rcvVideo.setItemAnimator(DefaultItemAnimator())
            rcvVideo.setAdapter(videoAdapter)

            // load runs on every view creation. The list is observed with viewLifecycleOwner, so the
            // observer goes away with the view and is added again when the view is rebuilt.
            viewModel.loadMedia()
            viewModel.mediaList.observe(viewLifecycleOwner) { media ->
                val videos = media.filter { it.isVideo() }
                videoAdapter.items.clear()
                videoAdapter.items.addAll(videos)
                videoAdapter.notifyDataSetChanged()
                emptyState.visibility = if (videos.isEmpty()) View.VISIBLE else View.GONE
            }

            emptyState.setOnButtonClickListener { navigateTo(R.id.cameraFragment) }
            ivBack.setOnClickListener { navigateUp() }

        }
    }


}

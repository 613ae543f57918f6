package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.facebook.internal.d0_2
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.exoplayer2.l_2
import com.google.android.exoplayer2.u_2
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.MaterialToolbar
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.IMediaInfo
import ads.AdManager
import databinding.FilterChooseBinding
import app.adapters.ConfirmDeleteDialog
import app.adapters.NavigationTask
import app.adapters.PhotoFragmentArgs
import app.adapters.ViewCallbackAdapter
import splash.showInterstitial
import app.feature.ImageLoader
import utils.logFragmentEvent
import utils.logSimpleEvent
import viewmodel.MediaLoadConsumer
import viewmodel.MediaLoadErrorHandler
import viewmodel.MediaViewModel
import viewmodel.ViewerViewModel
import hh.a_2 as hhA
import nh.a_2 as nhA
import xh.a_2 as xhA
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class PhotoFragment : Fragment(), View.OnClickListener {
    companion object {
        const val ZERO_INDEX = 0
    }

    private val viewModel: PhotoFragmentArgs by navArgs()
    private val mediaViewModel by viewModel<ViewerViewModel>()
    private val deleteViewModel by viewModel<MediaViewModel> ()
    private var player: u_2? = null
    /**
     * Created on first use and reused for every image shown afterwards.
     */
    private val flingListener by lazy { PhotoFragmentHolder(this) }
    private var binding: FilterChooseBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(
            R.layout.fragment_photo,
            container,
            false
        )

        val idBanner = R.id.banner
        // Each required view is looked up in turn, banner first and toolbar last, so the exception
        // names the first one missing; the binding is built only when all four exist.
        val banner = c.b_2.d(root, idBanner) as FrameLayout?
        if (banner != null) {

            val idIdExoPlayerVIew = R.id.idExoPlayerVIew
            val idExoPlayerVIew =
                c.b_2.d(root, idIdExoPlayerVIew) as PlayerView?
            if (idExoPlayerVIew != null) {

                val idImageView = R.id.imageView
                val imageView = c.b_2.d(root, idImageView) as PhotoView?
                if (imageView != null) {

                    val idToolbar = R.id.toolbar
                    val toolbar = c.b_2.d(root, idToolbar) as MaterialToolbar?
                    if (toolbar != null) {
                        // The layout root must be a RelativeLayout, otherwise this cast throws
                        // before the binding is stored.
                        val currentBinding = FilterChooseBinding(
                            root as RelativeLayout,
                            banner,
                            idExoPlayerVIew,
                            imageView,
                            toolbar
                        )
                        binding = currentBinding
                        return currentBinding.root
                    }
                    val missingId = root.resources.getResourceName(idToolbar)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
                val missingId = root.resources.getResourceName(idImageView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val missingId = root.resources.getResourceName(idIdExoPlayerVIew)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val missingId = root.resources.getResourceName(idBanner)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.P(false)
        player?.J()
        // Clearing the binding drops the view hierarchy; the binding!! calls below would throw if
        // reached after this.
        binding = null
    }

    override fun onClick(view: View) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionDelete -> {
                if (viewModel.photoInfo.isVideo()) {
                    logFragmentEvent("gallery_click_video_delete", null)
                } else {
                    logFragmentEvent("gallery_click_image_delete", null)
                }
                ConfirmDeleteDialog().apply {
                    // The uri comes from mediaViewModel.mediaInfo, not the navigation argument; if
                    // mediaInfo has no value yet, the callback deletes nothing.
                    onDelete = {
                        mediaViewModel.mediaInfo.value?.uri()?.let { deleteViewModel.deleteMedia(it) }
                    }
                }.show(childFragmentManager, "ConfirmDeleteDialogFragment")
            }
            R.id.actionShare -> {
                if (viewModel.photoInfo.isVideo()) {
                    logFragmentEvent("click_gallery_video_share", null)
                } else {
                    logFragmentEvent("gallery_click_image_share", null)
                }
                val c = requireContext()
                var uri = viewModel.photoInfo.uri()
                val shareIntent = Intent(Intent.ACTION_SEND).setType("video/*")

                // Prefer a FileProvider uri; keep the original uri if it cannot be mapped
                try {
                    // A null uri path becomes an empty string instead of skipping the mapping.
                    uri = FileProvider.getUriForFile(
                        c,
                        c.resources.getString(R.string.app_file_provider),
                        File(uri.path ?: "")
                    )
                } catch (e: Exception) {
                }
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    uri
                )
                c.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        "Share time wrap video"
                    )
                )
            }

            else -> return super.onOptionsItemSelected(item)
        }
        // Delete and share both end here with false; only unmatched items go to super.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.toolbar as MaterialToolbar).setNavigationOnClickListener(d0_2(this))
        (binding!!.toolbar as MaterialToolbar).setOnMenuItemClickListener(
            ViewCallbackAdapter(this)
        )

        val viewerViewModel = mediaViewModel
        val uri = viewModel.photoInfo.uri()
        viewerViewModel.mediaRepository.loadMedia()
            .i(xhA.a)
            .f(hhA.a())
            .g(MediaLoadConsumer(viewerViewModel, uri), MediaLoadErrorHandler.INSTANCE, nhA.c)
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so they
        // stop before binding is cleared.
        mediaViewModel.mediaInfo.observe(viewLifecycleOwner) {
            showMedia(it)
        }
        // Every value emitted on levelData shows an interstitial with NavigationTask as its
        // follow-up.
        deleteViewModel.levelData.observe(viewLifecycleOwner) {
            showInterstitial(
                requireActivity(),
                "full_camera",
                NavigationTask(this@PhotoFragment)
            )
        }
        // The navigation argument is shown at once; each later mediaInfo value calls showMedia
        // again and replaces it.
        showMedia(viewModel.photoInfo)
        logSimpleEvent("photo_detail")
        val activity = requireActivity()
        val banner = binding!!.banner as FrameLayout
        // Create the shared ad manager on first use
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity, null)
        }
        val adManager = AdManager.instance!!
        adManager.loadAndShowBanner(
            activity,
            banner,
            "cls_banner_trending_detail"
        )
    }

    fun showMedia(info: IMediaInfo) {
        if (info.isVideo()) {
            val uri = info.uri()
            binding!!.imageView.visibility = View.GONE
            binding!!.playerView.visibility = View.VISIBLE
            player?.P(false)
            // Each video display builds a new player and rebinds the PlayerView, so the field
            // holds only the latest instance, which onDestroyView handles.
            player = u_2.b_2(requireContext()).a()
            (binding!!.playerView as PlayerView).player = player
            val mediaItem = l_2.b(uri)
            player?.D(mediaItem)
            player?.setPlayWhenReady(true)
            player?.a()

        } else {
            val uri = info.uri()
            binding!!.imageView.visibility = View.VISIBLE
            binding!!.playerView.visibility = View.GONE
            player?.P(false)
            ImageLoader.load(binding!!.imageView as PhotoView, uri)
            (binding!!.imageView as PhotoView).setOnSingleFlingListener(flingListener)
        }
    }
}

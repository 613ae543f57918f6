/*
 * Shows one media item full screen, either an image in a zoomable PhotoView or a video in an
 * ExoPlayer, under a toolbar with delete and share actions and above a banner ad. onCreateView
 * builds the binding by hand. onViewCreated wires the toolbar, loads media on an IO thread with
 * the result delivered on the main thread, and observes mediaInfo so each new value is drawn by
 * showMedia. The binding and the player are shared state: binding is set in onCreateView and
 * cleared in onDestroyView, so showMedia's non-null accesses only hold between those two calls.
 * Deleting goes from ConfirmDeleteDialog to deleteViewModel, and each deletedUri value then
 * triggers an interstitial.
 */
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
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.MaterialToolbar
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.IMediaInfo
import ads.AdManager
import databinding.FragmentPhotoBinding
import app.adapters.ConfirmDeleteDialog
import app.adapters.ActionRunnable
import app.adapters.PhotoFragmentArgs
import app.adapters.ViewCallbackAdapter
import app.ads.splash.showInterstitial
import app.feature.ImageLoader
import app.feature.logFragmentEvent
import app.feature.logSimpleEvent
import app.feature.navigateUp
import androidx.viewbinding.ViewBindings
import app.home.IgnoreErrorConsumer
import viewmodel.MediaLoadConsumer
import viewmodel.MediaViewModel
import viewmodel.ViewerViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class PhotoFragment : Fragment(), View.OnClickListener {
    companion object {
        const val ZERO_INDEX = 0
    }

    /**
     * photoInfo is the item this screen was opened with. It drives the first display, the event
     * names and sharing, while deletion reads the view model's current mediaInfo instead.
     */
    private val args: PhotoFragmentArgs by navArgs()
    val mediaViewModel by viewModel<ViewerViewModel>()
    private val deleteViewModel by viewModel<MediaViewModel> ()
    private var player: SimpleExoPlayer? = null
    /**
     * The holder is lazy, so it is built only when an image is first shown, and that one instance
     * is reused on every later image.
     */
    private val flingListener by lazy { PhotoFragmentHolder(this) }
    var binding: FragmentPhotoBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val root = inflater.inflate(
            R.layout.fragment_photo,
            container,
            false
        )

        val idBanner = R.id.banner
        // The nested checks look up the required children in the order banner, player view, image
        // view, toolbar. The first one missing is named by its resource name in a
        // NullPointerException.
        val banner = ViewBindings.findChildViewById<FrameLayout>(root, idBanner)
        if (banner != null) {

            val idIdExoPlayerVIew = R.id.idExoPlayerVIew
            val idExoPlayerVIew =
                ViewBindings.findChildViewById<PlayerView>(root, idIdExoPlayerVIew)
            if (idExoPlayerVIew != null) {

                val idImageView = R.id.imageView
                val imageView = ViewBindings.findChildViewById<PhotoView>(root, idImageView)
                if (imageView != null) {

                    val idToolbar = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(root, idToolbar)
                    if (toolbar != null) {
                        // This cast needs the layout's root element to be a RelativeLayout; any
                        // other root type throws ClassCastException.
                        val currentBinding = FragmentPhotoBinding(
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
        // Playback is stopped before the player is released. Binding is then cleared so the
        // destroyed view hierarchy is not kept alive.
        player?.setPlayWhenReady(false)
        player?.release()
        binding = null
    }

    override fun onClick(view: View) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionDelete -> {
                // Only the logged event name depends on video or image; the dialog is the same for
                // both.
                if (args.photoInfo.isVideo()) {
                    logFragmentEvent("gallery_click_video_delete", null)
                } else {
                    logFragmentEvent("gallery_click_image_delete", null)
                }
                ConfirmDeleteDialog().apply {
                    // This deletes the URI currently held in mediaInfo. If that value or its uri
                    // is null, nothing is deleted.
                    onDelete = {
                        mediaViewModel.mediaInfo.value?.uri()?.let { deleteViewModel.deleteMedia(it) }
                    }
                }.show(childFragmentManager, "ConfirmDeleteDialogFragment")
            }
            R.id.actionShare -> {
                if (args.photoInfo.isVideo()) {
                    logFragmentEvent("click_gallery_video_share", null)
                } else {
                    logFragmentEvent("gallery_click_image_share", null)
                }
                val context = requireContext()
                var uri = args.photoInfo.uri()
                val shareIntent = Intent(Intent.ACTION_SEND).setType(if (args.photoInfo.isVideo()) "video/*" else "image/*")

                // Prefer a FileProvider uri; keep the original uri if it cannot be mapped
                try {
                    // A null path becomes File(""). FileProvider.getUriForFile throws
                    // IllegalArgumentException for a file outside the provider's configured paths,
                    // and the empty catch then leaves uri unchanged.
                    uri = FileProvider.getUriForFile(
                        context,
                        context.resources.getString(R.string.app_file_provider),
                        File(uri.path ?: "")
                    )
                } catch (e: Exception) {
                }
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    uri
                )
                context.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        "Share time wrap video"
                    )
                )
            }

            else -> return super.onOptionsItemSelected(item)
        }
        // Both handled actions fall through to false; only unknown items are passed to the
        // superclass.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! holds here because onCreateView has already set binding before onViewCreated
        // runs.
        binding!!.toolbar.setNavigationOnClickListener { navigateUp() }
        binding!!.toolbar.setOnMenuItemClickListener(
            ViewCallbackAdapter(this)
        )

        val viewerViewModel = mediaViewModel
        val uri = args.photoInfo.uri()
        // MediaLoadConsumer receives the loaded media together with the uri this screen opened.
        // Load errors go to IgnoreErrorConsumer instead of reaching the default RxJava error
        // handler.
        viewerViewModel.mediaRepository.loadMedia()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MediaLoadConsumer(viewerViewModel, uri), IgnoreErrorConsumer)
        mediaViewModel.mediaInfo.observe(viewLifecycleOwner) {
            showMedia(it)
        }
        // Every value emitted on deletedUri shows an interstitial with NavigationTask as its
        // follow-up.
        deleteViewModel.deletedUri.observe(viewLifecycleOwner) {
            showInterstitial(
                requireActivity(),
                "full_camera",
                ActionRunnable(this@PhotoFragment)
            )
        }
        // The item passed in navigation is drawn at once, without waiting for the load. Later
        // mediaInfo values redraw it through the observer above.
        showMedia(args.photoInfo)
        logSimpleEvent("photo_detail")
        val activity = requireActivity()
        val banner = binding!!.banner
        // Create the shared ad manager on first use
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity, null)
        }
        // The !! holds because the block above assigns the instance whenever it was null.
        val adManager = AdManager.instance!!
        adManager.loadAndShowBanner(
            activity,
            banner,
            "cls_banner_trending_detail"
        )
    }

    /**
     * Each call makes exactly one of the image view and the player view visible, based on isVideo.
     */
    fun showMedia(info: IMediaInfo) {
        if (info.isVideo()) {
            val uri = info.uri()
            binding!!.imageView.visibility = View.GONE
            binding!!.playerView.visibility = View.VISIBLE
            // The previous player is released before the new one is built, so only the latest
            // instance is left for onDestroyView to release.
            player?.release()
            // A fresh player is built for every video and attached to the view before the media
            // item is set and prepared.
            player = SimpleExoPlayer.Builder(requireContext()).build()
            binding!!.playerView.player = player
            val mediaItem = MediaItem.fromUri(uri)
            player?.setMediaItem(mediaItem)
            // With playWhenReady set before prepare, playback starts as soon as the player has
            // buffered enough.
            player?.setPlayWhenReady(true)
            player?.prepare()

        } else {
            val uri = info.uri()
            binding!!.imageView.visibility = View.VISIBLE
            binding!!.playerView.visibility = View.GONE
            // For an image, any existing player is only paused, not released, so it stays alive
            // until the next video or onDestroyView.
            player?.setPlayWhenReady(false)
            ImageLoader.load(binding!!.imageView, uri)
            // The listener is set again on every image display, but it is always the same lazy
            // instance.
            binding!!.imageView.setOnSingleFlingListener(flingListener)
        }
    }
}

/*
 * Shows the media the user just saved and offers ways to share, delete or rescan it. The
 * navigation arguments carry the media URI and scan type. A camera scan displays a still image,
 * and any other type plays the video in an ExoPlayer. The binding is built by hand in onCreateView
 * and cleared in onDestroyView. The player is created in onViewCreated and released in
 * onDestroyView. FilterHolder.currentFilter picks which scan screen to return to, and
 * gamingFeatureState decides whether back presses first show the gaming promotion.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import ads.AdManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.veltelix.ads.NativeAdView
import com.camera.helper.module.Filter
import com.camera.helper.module.ScanType
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.adapters.ConfirmDeleteDialog
import app.adapters.DisableExploreSuccessFragmentArgs
import databinding.FragmentSuccessDisableExploreBinding
import app.gaming.ui.GamingPromotionDialog
import app.feature.ImageLoader
import app.feature.logContextEvent
import app.feature.logFragmentEvent
import app.feature.navigateTo
import app.feature.navigateUp
import app.feature.onBackPressed
import app.feature.popBackStackTo
import app.timewarp.FilterHolder
import app.gaming.ui.GamingFeatureState
import java.io.File
import viewmodel.MediaViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rating.RateAppDialogFragment
import app.rating.WindowUtils

/**
 * The same instance is the click listener for the four share icons and the rescan button, and
 * onClick dispatches on the view id.
 */
class DisableExploreSuccessFragment : Fragment(), View.OnClickListener {

    /**
     * scanType decides everything here: CAMERA means a still image, and every other value is
     * treated as video.
     */
    val args by navArgs<DisableExploreSuccessFragmentArgs>()

    private var _binding: FragmentSuccessDisableExploreBinding? = null
    /**
     * This throws a NullPointerException if used before onCreateView assigns _binding or after
     * onDestroyView clears it.
     */
    private val binding get() = _binding!!

    /**
     * This is only assigned for non-CAMERA scans, so it stays null for images and the calls in
     * onDestroyView are skipped.
     */
    private var player: SimpleExoPlayer? = null

    /**
     * Used only by the delete confirmation in onOptionsItemSelected.
     */
    private val mediaViewModel by viewModel<MediaViewModel>()

    // Content URI of the saved media, falling back to the original URI
    fun getMediaUri(): Uri = try {
        // Wraps the path of args.uri in a File and asks the provider named by the string resource
        // for a content URI. If getUriForFile throws, for example because the file lies outside
        // the provider's roots, the catch returns args.uri unchanged.
        FileProvider.getUriForFile(
            requireContext(),
            resources.getString(R.string.app_file_provider),
            File(args.uri.path ?: "")
        )
    } catch (e: Exception) {
        args.uri
    }

    /**
     * The pops short-circuit in order: scan screen, then photoListFragment, then photoFragment.
     * Navigation happens only if all three fail. For example, with WATERFALL active and no
     * waterfallFXFragment on the stack but photoListFragment present, the stack is popped to
     * photoListFragment.
     */
    fun returnToScanScreen() {
        val targetId = if (FilterHolder.currentFilter == Filter.WATERFALL) {
            R.id.waterfallFXFragment
        } else {
            R.id.cameraFragment
        }
        if (!popBackStackTo(targetId, false)
            && !popBackStackTo(R.id.photoListFragment, false)
            && !popBackStackTo(R.id.photoFragment, false)
        ) {
            navigateTo(targetId, null)
        }
    }

override fun onClick(view: View?) {
    // A null view matches no branch, so the click is ignored.
    when (view?.id) {
        R.id.ivShareMore -> {
            // Find media to share

            logFragmentEvent("save_click_share", hashMapOf("button" to "more"))
            val mediaUri = getMediaUri()

            // Share
            requireContext().startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND)
                        .setType(if (args.scanType == ScanType.CAMERA) "image/*" else "video/*")
                        .putExtra(Intent.EXTRA_STREAM, mediaUri),
                    "Share time wrap video"
                )
            )
        }
        // This branch and the next two differ only in the package passed to setPackage, which
        // limits the chooser to that one app.
        R.id.ivInstagram -> {
            logFragmentEvent("save_click_share", hashMapOf("button" to "instagram"))

            val photoUri = getMediaUri()

            // Share
            requireContext().startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND)
                        .setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, photoUri)
                        .apply { setPackage("com.instagram.android") },
                    "Share Image"
                )
            )
        }
        R.id.ivFacebook -> {
            logFragmentEvent("save_click_share", hashMapOf("button" to "facebook"))

            val photoUri = getMediaUri()

            // Share
            requireContext().startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND)
                        .setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, photoUri)
                        .apply { setPackage("com.facebook.katana") },
                    "Share Image"
                )
            )
        }
        R.id.ivTwitter -> {
            logFragmentEvent("save_click_share", hashMapOf("button" to "twitter"))

            val photoUri = getMediaUri()

            // Share
            requireContext().startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND)
                        .setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, photoUri)
                        .apply { setPackage("com.twitter.android") },
                    "Share Image"
                )
            )
        }
        // Unlike returnToScanScreen, this path has no photo-screen fallback. If the scan screen is
        // not on the back stack, it is navigated to directly.
        R.id.buttonReScan -> {
            logFragmentEvent("save_click_scan_more")
            val hostActivity = activity
            // If the fragment is already detached from its activity, the click does nothing.
            if (hostActivity != null) {
                val targetId = if (FilterHolder.currentFilter == Filter.WATERFALL) {
                    R.id.waterfallFXFragment
                } else {
                    R.id.cameraFragment
                }

                val popped =
                    popBackStackTo(targetId, false)
                if (!popped) {
                    navigateTo(targetId)
                }

            }
        }
    }
}

override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
): View {
    // Inflate the layout for this fragment
    val view = inflater.inflate(R.layout.fragment_success_disable_explore, container, false)

    // Looks up a required child view, failing with its resource name when absent
    fun <T : View> requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )

    val banner = requireChild<FrameLayout>(R.id.banner)
    val buttonReScan = requireChild<MaterialButton>(R.id.buttonReScan)
    val idExoPlayerVIew = requireChild<PlayerView>(R.id.idExoPlayerVIew)
    val imageView = requireChild<ImageView>(R.id.imageView)
    val ivFacebook = requireChild<ShapeableImageView>(R.id.ivFacebook)
    val ivInstagram = requireChild<ShapeableImageView>(R.id.ivInstagram)
    val ivShareMore = requireChild<ShapeableImageView>(R.id.ivShareMore)
    val ivTwitter = requireChild<ShapeableImageView>(R.id.ivTwitter)
    val nativeAdView = requireChild<NativeAdView>(R.id.nativeAdView)
    val toolbar = requireChild<MaterialToolbar>(R.id.toolbar)

    // The arguments are positional, so their order must match the binding constructor. The cast
    // fails if the layout's root is not a LinearLayout.
    _binding = FragmentSuccessDisableExploreBinding(
        view as LinearLayout,
        banner,
        buttonReScan,
        idExoPlayerVIew,
        imageView,
        ivFacebook,
        ivInstagram,
        ivShareMore,
        ivTwitter,
        nativeAdView,
        toolbar
    )
    return binding.root
}

override fun onDestroyView() {
    super.onDestroyView()
    // The binding is cleared first so the fragment stops holding the destroyed view hierarchy. The
    // player is then stopped and released, though the field still points at it.
    _binding = null
    player?.playWhenReady = false
    player?.release()
}

/**
 * The toolbar listener returns this value. Both handled items return false, and other items fall
 * through to the default handling.
 */
override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.actionPhoto) {
        if (!popBackStackTo(R.id.photoListFragment, false)) {
            navigateTo(R.id.photoListFragment, null)
        }
        return false
    }
    if (item.itemId == R.id.actionDelete) {

        // Handling delete
        val confirmDeleteDialog = ConfirmDeleteDialog()
        // The URI passed to deleteMedia is resolved the same way as for sharing. The dialog then
        // navigates up from itself after the delete.
        confirmDeleteDialog.onDelete = {
            mediaViewModel.deleteMedia(getMediaUri())
            confirmDeleteDialog.navigateUp()
        }
        confirmDeleteDialog.show(
            childFragmentManager,
            "ConfirmDeleteDialogFragment"
        )
        return false
    }
    return super.onOptionsItemSelected(item)
}

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    logFragmentEvent("save_show", hashMapOf("filter" to FilterHolder.currentFilter.name))

    // onCreateView has already assigned _binding here, so binding is safe to read throughout this
    // method.
    binding.toolbar.setNavigationOnClickListener { navigateUp() }
    binding.toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }
    binding.ivFacebook.setOnClickListener(this)
    binding.ivInstagram.setOnClickListener(this)
    binding.ivShareMore.setOnClickListener(this)
    binding.ivTwitter.setOnClickListener(this)
    binding.buttonReScan.setOnClickListener(this)

    if (args.scanType == ScanType.CAMERA) {
        binding.imageView.visibility = View.VISIBLE
        // Images go through getMediaUri, but the video branch below hands the raw args.uri to
        // ExoPlayer.
        ImageLoader.loadUri(binding.imageView, getMediaUri())
    } else {
        binding.idExoPlayerVIew.visibility = View.VISIBLE

        val simpleExoPlayer = SimpleExoPlayer.Builder(requireContext())
            .build()
        binding.idExoPlayerVIew.player = simpleExoPlayer
        this.player = simpleExoPlayer
        val mediaSource = MediaItem.fromUri(args.uri)
        simpleExoPlayer.setMediaItem(mediaSource)
        // playWhenReady is set before prepare(), so playback starts as soon as the player has
        // buffered.
        simpleExoPlayer.setPlayWhenReady(true)
        simpleExoPlayer.prepare()
    }
    // Back press first offers the gaming promotion. returnToScanScreen runs only when the user
    // cancels it or is not eligible.
    onBackPressed(Runnable { checkGamingPromotion(Runnable { returnToScanScreen() }) })

    val activity = requireActivity()
    AdManager.getInstance(activity)
        .loadAndShowBanner(
            activity,
            binding.banner,
            "cls_banner_camera"
        )

    // Incremented on every onViewCreated, including when the view is recreated on returning to
    // this fragment.
    gamingFeatureState.count++

    val prefHasRateApp = "PREF_HAS_RATE_APP"
    val spfName = "RateAppSettingPref"
    val sharedPref = requireContext().getSharedPreferences(spfName, Context.MODE_PRIVATE)
    // Defaults to false when the key is absent, so the rating dialog appears until something
    // stores true under this key.
    val isRatedApp = sharedPref.getBoolean(prefHasRateApp, false)
    if (!isRatedApp) {
        logFragmentEvent("dialog_rating_inapp_show")
        // Stars 1–4 map to their own events. Any other value, such as 0 or 6, logs the five-star
        // event.
        val onStarClick: (Int) -> Unit = { star ->
            context?.let {
                val event = when (star) {
                    1 -> "dialog_rating_inapp_click_onestar"
                    2 -> "dialog_rating_inapp_click_twostar"
                    3 -> "dialog_rating_inapp_click_threestar"
                    4 -> "dialog_rating_inapp_click_fourstar"
                    else -> "dialog_rating_inapp_click_fivestar"
                }
                it.logContextEvent(event)
            }
        }
        val onRateNowClick: (Int) -> Unit = { star ->
            logFragmentEvent(
                "dialog_rating_inapp_click_ratenow",
                hashMapOf("star" to star.toString())
            )
            // Show feedback
            if (star <= 3) {
                val msg = when (star) {
                    1 -> R.string.msg_rating_1_star
                    2 -> R.string.msg_rating_2_stars
                    else -> R.string.msg_rating_3_stars
                }
                Toast.makeText(requireContext(), getString(msg), Toast.LENGTH_SHORT).show()
            }
        }

        // The tag lookup stops a second dialog being added when the view is recreated while the
        // earlier one is still in childFragmentManager.
        if (isAdded && !isDetached) {
            val rateAppDialogFragment = RateAppDialogFragment(
                onStarClick,
                onRateNowClick,
                null
            )
            val dialog = childFragmentManager.findFragmentByTag("RateAppDialogFragment")
            if (dialog == null) {
                rateAppDialogFragment.show(childFragmentManager, "RateAppDialogFragment")
            }
        }
    }
}

/**
 * Resolved lazily from Koin on first access, which happens in onViewCreated through the count
 * increment.
 */
val gamingFeatureState by inject<GamingFeatureState>()

/**
 * Runs holder right away when not eligible. When eligible, it shows the promotion instead:
 * choosing play navigates to gaming_nav_graph without running holder, and only cancelling runs it.
 */
fun checkGamingPromotion(holder: Runnable) {
    if (gamingFeatureState.isEligible) {
        val activity = requireActivity()
        if (gamingFeatureState.isEligible) {
            val promotionDialog = GamingPromotionDialog(activity)
            promotionDialog.onPlayConfirmed = {
                navigateTo(R.id.gaming_nav_graph)
            }
            promotionDialog.onCancelConfirmed = {

                holder.run()
            }
            promotionDialog.show()
            // This is done after show() so the full-screen size and transparent background apply
            // to the window the dialog has just set up.
            promotionDialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            promotionDialog.window?.let { window ->
                WindowUtils.setBackgroundColor(Color.TRANSPARENT, window)
            }
            // Cleared each time the promotion dialog is shown; eligibility reads it.
            gamingFeatureState.active = false
        }
    } else {
        holder.run()
    }
}

}

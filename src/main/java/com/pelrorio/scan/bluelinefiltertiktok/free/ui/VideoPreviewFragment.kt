/*
 * Shows a recorded video for review, plays it with ExoPlayer, and offers a save action and, when a
 * remote flag allows it, a retry action. onCreateView builds the view binding by hand, and
 * onViewCreated starts playback and wires the buttons, back handling and a banner ad.
 * onDestroyView releases the player. A save from the button or from the retry dialog goes through
 * runIfPremium to the success screen with the video uri. Retry opens a dialog whose delete
 * callback counts the retry, removes the video file and returns to the previous screen.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.adapters.DisableExploreSuccessFragmentArgs
import app.adapters.NavigationTask
import app.adapters.VideoPreviewFragmentArgs
import app.feature.AppFeatureConfig
import app.feature.logFragmentEvent
import app.feature.navigateTo
import app.feature.navigateUp
import app.feature.onBackPressed
import app.config.ConfigManager
import app.inject.RetryDialog
import app.inject.ScanState
import app.timewarp.FilterHolder
import ads.AdManager
import iap.premium.PremiumHelper
import com.camera.helper.module.ScanType
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import databinding.FragmentVideoPreviewBinding
import org.koin.android.ext.android.inject
import java.io.File
import java.util.Objects

class VideoPreviewFragment : Fragment(),
        RetryDialog.Listener,
        View.OnClickListener {

    /**
     * These are the navigation arguments, and uri names the recorded video file used for playback,
     * saving and deletion.
     */
    private val args: VideoPreviewFragmentArgs by navArgs()
    /**
     * The player is created in onViewCreated and released in onDestroyView, and it is null before
     * the view exists.
     */
    private var player: SimpleExoPlayer? = null
    private lateinit var binding: FragmentVideoPreviewBinding
    private val featureConfig:AppFeatureConfig by inject()
    /**
     * This is the injected PremiumHelper, and only runIfPremium is called on it.
     */
    private val adManager: PremiumHelper by inject()

    /**
     * Hands runIfPremium the activity and a block that navigates to the success screen with the
     * uri and the video scan type; runIfPremium decides whether the block runs.
     */
    private fun showAdAndSave() {
        adManager.runIfPremium(requireActivity()) {
            navigateTo(
                R.id.disableExploreSuccessFragment,
                DisableExploreSuccessFragmentArgs(args.uri, ScanType.VIDEO).toBundle()
            )
        }
    }

    fun showRetryDialog() {
        RetryDialog.show(requireActivity(), this)
    }

    /**
     * RetryDialog callback that raises the shared retry count before deleting the file, prints the
     * stack trace if deletion throws, and still returns up.
     */
    override fun deleteTempVideo() {
        ScanState.retryCount++;
        try {
            val file = File(args.uri.path ?: "")
            file.delete()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        navigateUp()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container, then looks up every view the binding needs;
        // a missing view throws NullPointerException naming its resource, and a root that is not a
        // LinearLayout fails the cast.
        val view = inflater.inflate(R.layout.fragment_video_preview, container, false)
        val actionLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.actionLayout)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.actionLayout))
        val banner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.banner)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.banner))
        val buttonRetry = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonRetry)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buttonRetry))
        val buttonSave = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonSave)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buttonSave))
        val idExoPlayerVIew = ViewBindings.findChildViewById<PlayerView>(view, R.id.idExoPlayerVIew)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.idExoPlayerVIew))
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        binding =
                FragmentVideoPreviewBinding(
                        view as LinearLayout,
                        actionLayout,
                        banner,
                        buttonRetry,
                        buttonSave,
                        idExoPlayerVIew,
                        toolbar
                )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops playback and frees the player when the view is destroyed.
        player?.apply {
            playWhenReady = false
            release()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the preview together with the name of the filter that FilterHolder holds at this
        // moment.
        val filter = FilterHolder.currentFilter.name
        logFragmentEvent("preview_show", mapOf("filter" to filter))
        // The player is attached to the PlayerView, given the uri, set to play when ready and then
        // prepared, so playback starts once loading finishes.
        player = SimpleExoPlayer.Builder(requireContext()).build().also {
            binding.idExoPlayerVIew.player = it
        }
        val mediaItem = MediaItem.fromUri(args.uri)
        player?.setMediaItem(mediaItem)
        player?.playWhenReady = true
        player?.prepare()
        binding.buttonSave.setOnClickListener(this)
        binding.buttonRetry.setOnClickListener(this)
        binding.toolbar.setNavigationOnClickListener { navigateUp() }
        // The system back action is routed to a NavigationTask for this fragment.
        onBackPressed(NavigationTask(this))
        val activity = requireActivity()
        // Lazily creates the shared ad manager before showing the banner
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity, null)
        }
        AdManager.instance!!.loadAndShowBanner(activity, binding.banner, "cls_banner_camera")
        // Reading featureConfig resolves the injected value, and a null result would throw here.
        Objects.requireNonNull(featureConfig)
        val showRetry = ConfigManager().getBoolean("retry_record_enabled")
        // Retry stays visible only when the flag is explicitly enabled
        if (!(showRetry ?: false)) {
            // With retry hidden, the save button takes the save-to-gallery text and the down-arrow
            // icon; for example, a missing flag gives null, which is read as false.
            binding.buttonRetry.visibility = View.GONE
            binding.buttonSave.text = getString(R.string.action_save_to_gallery)
            binding.buttonSave.setIconResource(R.drawable.ic_arrow_down_16dp)
        }
    }

    override fun onClick(view: View?) {
        // Dispatches by view id, and a null view or any other id does nothing.
        when (view?.id) {
            R.id.buttonSave -> {
                logFragmentEvent(
                    "action_save_click_v2",
                    mapOf("type" to "video"),
                )
                showAdAndSave()
            }

            R.id.buttonRetry -> {
                logFragmentEvent(
                    "action_retry_click_v2",
                    mapOf("type" to "video"),
                )
                showRetryDialog()
            }
        }
    }

    /**
     * Retry dialog callback that takes the same save path as the save button.
     */
    override fun onSaveRequested() {
        showAdAndSave()
    }

}

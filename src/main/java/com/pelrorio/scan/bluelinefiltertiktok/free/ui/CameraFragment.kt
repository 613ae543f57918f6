/*
 * Runs a camera screen: it inflates the view binding, sends most button taps to its own onClick,
 * and builds the countdown overlay and the settings controller around a lazily created recorder in
 * onViewCreated. Capture results come back through the RecorderListener callbacks.
 * onCaptureStarted hides the controls, onVideoProcessing shows a progress bar, and onVideoPath or
 * onBitmapSaved open a preview screen. A song chosen through onSongSelected or the view model
 * loops in the background player, which the lifecycle methods pause, restart or stop. The binding
 * is shared by all of these and is null after onDestroyView, so every binding!! use needs a live
 * view.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import ads.AdManager
import analytics.AnalyticsLogger
import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.RemoveAdsDialog
import com.camera.helper.module.Filter
import com.camera.helper.module.ScanType
import com.camera.helper.module.TimerDelay
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.Song
import app.feature.AppFeatureConfig
import app.feature.ImageLoader
import app.feature.isPremiumAccount
import app.feature.logFragmentEvent
import app.feature.logSimpleEvent
import app.feature.navigateTo
import app.feature.onBackPressed
import app.feature.popBackStackTo
import app.feature.runDelayed
import app.config.ConfigManager
import app.gaming.ui.CountdownOverlay
import app.gaming.ui.OverlayCountdown
import databinding.FragmentCameraBinding
import display.CameraScreenSize
import app.ads.splash.showInterstitial
import app.listener.OnSongSelectedListener
import music.BackgroundMusicPlayer
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import iap.premium.PremiumHelper
import app.timewarp.FilterHolder
import app.timewarp.RecorderListener
import app.timewarp.TimeWarpRecorder
import app.timewarp.TimeWarpRecorderRunnable
import app.adapters.CameraFragmentRunnable
import android.os.Handler
import android.os.Looper
import app.adapters.CameraControlsListener
import app.adapters.HomeFragmentArgs
import app.adapters.ImagePreviewFragmentArgs
import app.adapters.PhotoFragmentArgs
import app.adapters.SongTrimmerSheet
import app.adapters.TrendingVideoBottomSheet
import app.adapters.VideoPreviewFragmentArgs
import settings.CameraSettingsPref
import app.inject.ScanState
import viewmodel.HomeViewModel
import viewmodel.MediaViewModel
import java.io.File

/**
 * The fragment is its own click listener, recorder listener, song listener and Runnable, where
 * run() hides the banner, so the helpers it builds can call back into it directly.
 */
class CameraFragment : Fragment(), View.OnClickListener, RecorderListener, Runnable,
    OnSongSelectedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; callbacks that arrive outside that window
     * find it null.
     */
    var binding: FragmentCameraBinding? = null
    /**
     * Created on first access with the host activity, so the first touch must happen while the
     * fragment is attached or requireActivity throws.
     */
    val cameraController: TimeWarpRecorder by lazy { TimeWarpRecorder(requireActivity()) }
    val mediaViewModel: MediaViewModel by viewModel()
    val scanConfig: CameraSettingsPref by inject()

    /**
     * Lazy, so onDestroyView creates the player even if no song was ever picked, just to check its
     * state.
     */
    val audioPlayer: BackgroundMusicPlayer by lazy {
        BackgroundMusicPlayer(requireContext())
    }
    val featureConfig: AppFeatureConfig by inject()
    var settingsController: CameraControlsListener? = null
    val homeViewModel: HomeViewModel by viewModel()
    private val effectState: PremiumHelper by inject()
    /**
     * Built in onViewCreated; the capture button uses it through ?.let, so a tap before then does
     * nothing.
     */
    var countdownController: CountdownOverlay? = null

    /**
     * The image preview screen gets the uri that the recorder's saveCurrentBitmap hands to its
     * callback, so navigation waits for that save.
     */
    override fun onBitmapSaved(file: Bitmap) {
        cameraController.saveCurrentBitmap { uri ->
            navigateTo(
                R.id.imagePreviewFragment,
                ImagePreviewFragmentArgs(uri).toBundle()
            )

        }
    }

    fun onCaptureCancelled() {}

    /**
     * switchMode(1) changes the settings controller's mode. The top bar and arrow become INVISIBLE
     * and keep their space, while the control row is GONE; showControls brings all three back once
     * a video path arrives.
     */
    override fun onCaptureStarted() {
        settingsController?.switchMode(1)
        binding?.controlLayout?.root?.visibility = View.GONE
        binding?.ivArrow?.visibility = View.INVISIBLE
        binding?.topLayout?.root?.visibility = View.INVISIBLE
    }

    override fun onVideoProcessing() {
        binding?.progressBar?.visibility = View.VISIBLE
    }

    /**
     * The progress bar shown by onVideoProcessing is hidden and the controls restored before the
     * video preview screen is opened with a file uri.
     */
    override fun onVideoPath(filePath: String?) {
        binding?.progressBar?.visibility = View.GONE
        showControls()
        val uri: Uri = Uri.fromFile(File(filePath))
        navigateTo(
            R.id.videoPreviewFragment,
            VideoPreviewFragmentArgs(uri).toBundle()
        )

    }

    override fun run() {
        // Posted 300 ms after onViewCreated: the view may be gone by then.
        binding?.banner?.visibility = View.GONE
        cameraController
    }


    /**
     * The large button shows the current mode and the secondary button shows the mode a tap would
     * switch to; any ScanType other than VIDEO or CAMERA leaves the views unchanged.
     */
    fun updateModeButtons(type: ScanType) {
        when (type) {
            ScanType.VIDEO -> {
                binding!!.controlLayout.imageControlCamera.setImageResource(R.drawable.ic_video_white_22dp)
                binding!!.controlLayout.imageSecondary
                    .setImageResource(R.drawable.ic_entypo_camera_white)
                binding!!.controlLayout.textCameraStyle.text = getString(R.string.title_video)

            }

            ScanType.CAMERA -> {
                binding!!.controlLayout.imageControlCamera.setImageResource(R.drawable.ic_entypo_camera_white)
                binding!!.controlLayout.imageSecondary
                    .setImageResource(R.drawable.ic_video_white_22dp)
                binding!!.controlLayout.textCameraStyle.text = getString(R.string.title_camera)

            }

            else -> {}
        }
    }


    /**
     * The recorder's type is written first, so that button icons and labels always follow the
     * value the recorder actually holds.
     */
    fun setScanType(type: ScanType) {
        cameraController.scanType = type
        updateModeButtons(type)
    }


    fun showControls() {
        binding?.controlLayout?.root?.visibility = View.VISIBLE

        binding?.topLayout?.root?.visibility = View.VISIBLE
        binding?.ivArrow?.visibility = View.VISIBLE
    }

    /**
     * Ids with no branch are ignored. The settings views are registered with the settings
     * controller, not here.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.ivClose -> {
                // Clearing the song triggers the selectedSong observer in onViewCreated, which
                // hides the song row and stops playback.
                homeViewModel.selectedSong.value = null
            }

            R.id.flCamera -> {
                val eventName =
                    if (cameraController.scanType == ScanType.VIDEO) "camera_click_take_video"
                    else "camera_click_take_photo"
                logFragmentEvent(
                    eventName,
                    hashMapOf(
                        Pair("orientation", scanConfig.orientation().value.toString()),
                        Pair("effect", FilterHolder.currentFilter.name)
                    )
                )
                // Capture right away, or start the countdown for the configured timer delay
                countdownController?.let { controller ->
                    if (!controller.running) {
                        // The flag is raised before branching so a second tap during a countdown
                        // is ignored. With no delay it drops at once and recording starts
                        // directly; otherwise it stays raised while OverlayCountdown runs for
                        // delayMillis converted to Long.
                        controller.running = true
                        if (scanConfig.timerDelay() == TimerDelay.NO_DELAY_TIME) {
                            controller.running = false
                            controller.countdownText.visibility = View.GONE
                            controller.cameraHelper.startRecording()
                        } else {
                            val delayMillis = scanConfig.timerDelay().delayMillis
                            OverlayCountdown(controller, delayMillis.toLong()).start()
                        }
                    }
                }
            }

            R.id.ivFlip -> {
                logFragmentEvent("camera_click_flip", null)
                // Switching releases the engine and flips its frame mode; the preview is then
                // attached again, as after a cancelled effect.
                TimeWarpRecorderRunnable(cameraController, 0).run()
                // The second step is posted 100 ms later on the main looper, after the first has
                // already run synchronously.
                Handler(Looper.getMainLooper()).postDelayed(TimeWarpRecorderRunnable(cameraController, 1), 100)
            }

            R.id.imageSecondary -> {
                val current = cameraController.scanType
                // CAMERA becomes VIDEO and every other value, VIDEO included, becomes CAMERA.
                val newType = when (current) {
                    ScanType.CAMERA -> ScanType.VIDEO
                    else -> ScanType.CAMERA
                }
                setScanType(newType)
                // The event name is read after the switch, so it names the mode just entered.
                logFragmentEvent(
                    if (cameraController.scanType == ScanType.VIDEO) "camera_click_switch_to_video"
                    else "camera_click_switch_to_photo",
                    null
                )
            }

            R.id.ivArrow -> {
                logFragmentEvent("camera_click_back", hashMapOf(Pair("type", "user")))
                activity?.let {
                    // navigateUp is passed as the ad callback, so leaving the screen waits for the
                    // interstitial step under the "full_camera" placement.
                    showInterstitial(it, "full_camera") { findNavController().navigateUp() }
                }
            }

            R.id.imagePreview -> {
                logFragmentEvent("camera_click_gallery", null)
                // Only the first media item opens; a null or empty list leaves the tap without
                // effect.
                val mediaList = mediaViewModel.mediaList.value
                if (mediaList != null) {
                    val info = mediaList.firstOrNull()
                    if (info != null) {
                        navigateTo(R.id.photoFragment, PhotoFragmentArgs(info).toBundle())
                    }
                }
            }

            R.id.ivRemoveAds -> {
                val mainActivity = activity as? MainActivity
                if (mainActivity != null) {
                    // Premium status is read straight from the "AppBillingHelper" preferences,
                    // defaulting to false; premium users only get a congratulation toast.
                    if (mainActivity.getSharedPreferences("AppBillingHelper", Context.MODE_PRIVATE)
                            .getBoolean("PREF_IS_PREMIUM_ACCOUNT", false)
                    ) {
                        Toast.makeText(
                            mainActivity,
                            mainActivity.getString(R.string.premium_congrat_message),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // After a purchase the banner is hidden (run()).
                        RemoveAdsDialog.Launcher.showOfferWithCallbacks(mainActivity, null) { run() }
                    }
                }
            }

            R.id.ivAddMusic -> {
                AnalyticsLogger.logEvent(context = binding!!.root.context, eventName = "camera_click_music", params = null)
                SongTrimmerSheet().show(childFragmentManager, "SongTrimmerBottomSheet")
            }

            R.id.imageRefresh -> {
                logFragmentEvent("camera_click_effect", null)
                try {
                    // Non-premium users return to the filter chooser if it is on the back stack,
                    // otherwise home opens with fromCamera set. Premium users get an empty
                    // "CameraScreen" result and a pop to newHomeFragment. Any exception from these
                    // calls is swallowed.
                    if (!isPremiumAccount()) {
                        if (!popBackStackTo(R.id.actionHomeFilterChooser, false)) {
                            Navigation.findNavController(
                                requireActivity(),
                                R.id.nav_host_fragment_content_main
                            ).navigate(
                                R.id.homeFragment,
                                HomeFragmentArgs(fromCamera = true).toBundle(),
                                null
                            )
                        }
                    } else {
                        parentFragmentManager.setFragmentResult("CameraScreen", Bundle(0))
                        popBackStackTo(R.id.newHomeFragment, false)
                    }
                } catch (e: Exception) {
                    // navigation errors are ignored
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // The view is inflated without attaching to the container; the fragment framework adds the
        // returned root itself.
        binding = FragmentCameraBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The player is stopped if it is playing or still waiting to start, and pendingStart is
     * cleared so a later onResume cannot restart it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        audioPlayer.apply {
            if (player.isPlaying || pendingStart) {
                pendingStart = false
                player.stop()
            }
        }
    }

    /**
     * Only a pause: pendingStart is left as it is, which is what lets onResume start the song
     * again.
     */
    override fun onPause() {
        super.onPause()
        audioPlayer.apply {
            if (player.isPlaying) {
                player.pause()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The preview is attached to groupCamera on every resume; playback restarts only when the
        // player is idle and pendingStart is still set.
        cameraController.attachPreview(binding!!.groupCamera)
        audioPlayer.apply {
            if (!player.isPlaying && pendingStart) {
                player.start()
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logSimpleEvent("camera_show")
        // System back goes through the camera's back handler (cancel a running effect, ad, home).
        onBackPressed(CameraFragmentRunnable(this, 1))
        // The countdown overlay drives the timer text view and starts recording through the same
        // recorder once its delay ends.
        countdownController = CountdownOverlay(
            binding!!.textTimer,
            cameraController
        )
        binding!!.controlLayout.apply {
            flCamera.setOnClickListener(this@CameraFragment)
        }
        binding!!.topLayout.apply {
            ivFlip.setOnClickListener(this@CameraFragment)
            ivRemoveAds.setOnClickListener(this@CameraFragment)

        }
        binding!!.ivArrow.setOnClickListener(this@CameraFragment)
        binding!!.controlLayout.imageSecondary.setOnClickListener(this@CameraFragment)
        binding!!.controlLayout.imagePreview.setOnClickListener(this@CameraFragment)
        binding!!.topLayout.ivAddMusic.setOnClickListener(this@CameraFragment)
        binding!!.selectedMusicLayout.ivClose.setOnClickListener(this)
        // Selecting the title lets a marquee-ellipsized TextView scroll a long song name.
        binding!!.selectedMusicLayout.textSongName.isSelected = true
        binding!!.topLayout.ivAddMusic.apply {
            visibility =
                if (ConfigManager().getBoolean("enable_music") ?: false)
                    View.VISIBLE else View.GONE
        }

        binding!!.controlLayout.ivIconRefresh.apply {
            // Premium users can see any of the three filter icons; for other users every filter
            // except TIME_WARP_2 shows the first warp icon, so the waterfall icon never appears
            // for them.
            if (isPremiumAccount()) {
                setImageResource(
                    when (FilterHolder.currentFilter) {
                        Filter.TIME_WARP_1 -> R.drawable.ic_filter_warp_1
                        Filter.TIME_WARP_2 -> R.drawable.ic_filter_warp_2
                        else -> R.drawable.ic_filter_waterfall
                    }
                )
            } else {
                setImageResource(
                    when (FilterHolder.currentFilter) {
                        Filter.TIME_WARP_2 -> R.drawable.ic_filter_warp_2
                        else -> R.drawable.ic_filter_warp_1

                    }
                )
            }
        }
        binding!!.controlLayout.imageRefresh.setOnClickListener(this@CameraFragment)

        if (!isPremiumAccount()) {
            // The "new" badge marks the waterfall filter only for non-premium users.
            if (FilterHolder.currentFilter == Filter.WATERFALL) {
                binding!!.controlLayout.icNew.visibility = View.VISIBLE
            }
        }
        cameraController.apply {
            // Registering the fragment here routes all the recorder callbacks above to it.
            listener = this@CameraFragment
        }

        settingsController = CameraControlsListener(
            binding!!,
            cameraController,
            scanConfig,
            featureConfig
        ).apply {
            setOrientation(cameraSettingsPref.orientation())
            setTimerDelay(cameraSettingsPref.timerDelay())
            // A missing brightness preference starts at 0.
            setBrightness(cameraSettingsPref.preferences().getInt("PREF_BRIGHTNESS", 0))

            val savedSpeedMillis =
                cameraSettingsPref.preferences().getInt("PREF_LINE_SPEED", 0)

            // Without a saved line speed, use the remote value, falling back to 30000
            val lineSpeed = if (savedSpeedMillis != 0) {
                savedSpeedMillis
            } else {
                val remoteLineSpeed: Long? = ConfigManager().firebaseSource.remoteConfig.getLong("line_speed")
                val remoteMillis = (remoteLineSpeed ?: 30000L)
                    .takeIf { it != 0L } ?: 30000L

                remoteMillis.toInt()
            }

            setLineSpeed(lineSpeed)
            // Inside apply, this is the settings controller, so these taps, slider changes and
            // preview touches are handled by it, not by the fragment's onClick.
            binding.topLayout.ivBrightness.setOnClickListener(this)
            binding.controlLayout.textHorizontal.setOnClickListener(this)
            binding.controlLayout.textVertical.setOnClickListener(this)
            binding.topLayout.ivSpeed.setOnClickListener(this)
            binding.topLayout.ivTimer.setOnClickListener(this)
            binding.timerSettingLayout.option3s.setOnClickListener(this)
            binding.timerSettingLayout.option5s.setOnClickListener(this)
            binding.timerSettingLayout.option10s.setOnClickListener(this)
            binding.brightSettingLayout.slider.setOnSeekBarChangeListener(this)
            binding.lineSpeedSettingLayout.slider.setOnSeekBarChangeListener(this)
            binding.groupCamera.setOnTouchListener(this)
        }

        // Each list update loads the first item's thumbnail into the gallery button; an empty list
        // leaves the previous image in place.
        mediaViewModel.loadMedia()
        mediaViewModel.mediaList.observe(viewLifecycleOwner) { mediaList ->
            val info = mediaList.firstOrNull()
            if (info != null) {
                ImageLoader.loadUri(binding!!.controlLayout.imagePreview, info.uri())
            }
        }

        homeViewModel.selectedSong.observe(viewLifecycleOwner) { song ->
            if (song == null) {
                binding!!.selectedMusicLayout.container.visibility = View.GONE
                binding!!.selectedMusicLayout.textSongName.text = ""
                audioPlayer.apply {
                    if (player.isPlaying) {
                        pendingStart = false
                        player.stop()
                    }
                }
            } else {
                binding!!.selectedMusicLayout.container.visibility = View.VISIBLE
                binding!!.selectedMusicLayout.textSongName.text = song.title
                // The song id is appended to the external audio content uri to address that track
                // in MediaStore.
                val uri = ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    song.id
                )
                // The player is reset before the new source is set and prepared asynchronously;
                // playback is left to the on-prepared listener on the player wrapper, not started
                // here.
                audioPlayer.apply {
                    player.reset()
                    player.setDataSource(context, uri)
                    player.prepareAsync()
                    player.isLooping = true
                    player.setOnPreparedListener(this)
                }
            }
        }
        updateModeButtons(cameraController.scanType)

        // The trending sheet shows once the retry count is positive and no scan is flagged;
        // raising both values right after means later views skip it while the flag stays true.
        if (ScanState.retryCount > 0 && !ScanState.scanning) {
            val bottomSheet = TrendingVideoBottomSheet()
            bottomSheet.show(childFragmentManager, "TrendingVideoBottomSheetFragment")
            ScanState.retryCount++
            ScanState.scanning = true
        }

        // The banner loads only for non-premium users with the remote flag on, a missing flag
        // counting as false; otherwise the banner view is hidden.
        if (!isPremiumAccount() && ConfigManager().getBoolean("is_show_cls_camera") ?: false) {
            val activity = requireActivity()
            AdManager.getInstance(activity)
                .loadAndShowBanner(activity, binding!!.banner, "cls_banner_camera")
        } else {
            binding!!.banner.visibility = View.GONE
        }

        // The remote default tab is matched against each type's scanName; a missing or unknown
        // value falls back to CAMERA and replaces the type chosen a few lines earlier.
        val defaultTab = scanConfig.configManager.value.getString("default_camera_tab")
        val scanType =
            ScanType.values().find { it.scanName == defaultTab } ?: ScanType.CAMERA
        setScanType(scanType)
        updateModeButtons(cameraController.scanType)
        // The 1080 by 1920 fallback is used only when no context is attached.
        CameraScreenSize.setScreenSize(
            if (context != null) resources.displayMetrics.widthPixels else 1080,
            if (context != null) resources.displayMetrics.heightPixels else 1920,
        )
        // run() hides the banner after the delay, whatever the banner branch above decided.
        runDelayed() { run() }

        // A camera visit allows the remove-ads offer on the home screen.
        effectState.canShowOffer = true
    }

    /**
     * Setting the song starts loading it through the observer, and the mode is forced to VIDEO so
     * the music goes with a recording.
     */
    override fun onSongSelected(song: Song?) {
        homeViewModel.selectedSong.value = song
        setScanType(ScanType.VIDEO)
    }


    companion object {
        const val NO_INDEX = 0
    }
}

/*
 * Runs the capture screen for one game level. It binds its views by hand, connects a recorder
 * whose callbacks hide and restore the controls, and opens tooltips driven by two view-model
 * LiveData values. onViewCreated sets up the recorder: listener, orientation, a max duration of
 * 10000 and the camera scan type. onResume attaches the camera preview once permissions are
 * granted. Tapping the camera area starts a 3000 countdown overlay, and a saved bitmap navigates
 * to the success screen carrying its uri. The binding is only non-null between onCreateView and
 * onDestroyView, and the many binding!! uses rely on that.
 */
package com.veltelix.gaming.module.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.timewarp.PermissionRequester
import app.timewarp.RecorderListener
import app.timewarp.TimeWarpRecorder
import com.camera.helper.module.ScanType
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import databinding.GamingLevelDetailBinding
import display.CameraScreenSize
import app.gaming.ui.CountdownOverlay
import app.gaming.ui.ImageLoader
import app.gaming.ui.OverlayCountdown
import app.feature.logSimpleEvent
import host.GamingNavigationHost
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.progress.GameProgressStore
import app.gaming.ui.AdPresenter
import app.gaming.ui.GamingLevelDetailFragmentArgs
import app.gaming.ui.GamingPreviewThumbDialog
import app.gaming.ui.TaskRunnable
import showcase.TooltipPresenter
import tooltip.TooltipContent
import tooltip.PopupStyle
import tooltip.TooltipTarget
import app.viewmodel.FlagViewModel
import app.rating.WindowUtils

/**
 * Acts as the recorder's listener and as the single click handler for every tappable control,
 * dispatching on the view id.
 */
class GamingLevelDetailFragment : Fragment(), RecorderListener, View.OnClickListener {
    /**
     * Set only when onCreateView finds all required views and cleared in onDestroyView, so
     * callbacks that arrive with no view use ?. to skip their work.
     */
    var binding: GamingLevelDetailBinding? = null

    private val permissionChecker by lazy { PermissionRequester(this) }
    /**
     * Created lazily on first use with the host activity, so it must not be touched before the
     * fragment is attached.
     */
    private val cameraController by lazy { TimeWarpRecorder(requireActivity()) }
    /**
     * Read lazily from the navigation arguments, so its position above args does not matter; both
     * are resolved on first access.
     */
    val gameLevel by lazy { args.level }
    private val args: GamingLevelDetailFragmentArgs by navArgs()
    /**
     * Created in onViewCreated from the timer text view and the recorder. Its running flag stops a
     * second tap from starting a second countdown.
     */
    private var timer: CountdownOverlay? = null

    private val hintManager: GameProgressStore by inject()
    private val adManager: AdPresenter by inject()
    private val imageLoader: ImageLoader by inject()

    /**
     * Called when the recorder reports the finished video path. It hides the progress bar and
     * makes visible again the five controls that hideScanViews hid.
     */
    override fun onVideoPath(path: String?) {
        binding?.progressBar?.visibility = GONE
        binding?.flHint?.visibility = VISIBLE
        binding?.ivArrow?.visibility = VISIBLE
        binding?.ivSwipeCamera?.visibility = VISIBLE
        binding?.flCamera?.visibility = VISIBLE
        binding?.cardThumb?.visibility = VISIBLE
    }

    /**
     * Capture has begun, so the controls are hidden just as they are on a camera tap.
     */
    override fun onCaptureStarted() {
        hideScanViews()
    }

    override fun onVideoProcessing() {
        binding?.progressBar?.visibility = VISIBLE
    }

    /**
     * Only VIDEO and CAMERA change the icon; any other scan type leaves the current image in
     * place.
     */
    fun updateScanIcon(type: ScanType) {
        when (type) {
            ScanType.VIDEO -> binding!!.imageControlCamera.setImageResource(R.drawable.ic_video_white_22dp)
            ScanType.CAMERA -> binding!!.imageControlCamera.setImageResource(R.drawable.ic_entypo_camera_white)
            else -> {}
        }
    }

    /**
     * The received bitmap is not used here. The recorder's saveCurrentBitmap supplies the uri, and
     * navigation happens only if the activity is a GamingNavigationHost with a navController.
     */
    override fun onBitmapSaved(bitmap: Bitmap) {
        cameraController.saveCurrentBitmap { uri: Uri ->
            (activity as? GamingNavigationHost)?.navController?.also {
                val bundle = Bundle()
                // The success fragment has to read the value under the "uri" key.
                bundle.putParcelable("uri", uri)
                it.navigate(
                    R.id.gamingSuccessFragment,
                    bundle,
                    null
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        permissionChecker.hasAllPermissions()
    }

    /**
     * Clicks on views that are not in this when are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.flCamera -> {
                logSimpleEvent("start_scan_click")
                hideScanViews()
                // With a null timer (before onViewCreated) the controls are hidden but no
                // countdown starts.
                timer?.also { timer ->
                    if (!timer.running) {
                        timer.running = true
                        OverlayCountdown(timer, 3000).start()
                    }
                }
            }
            R.id.ivSwipeCamera -> {
                logSimpleEvent("swipe_camera_click")
                // Only pauses the recorder. Nothing here changes the controls.
                cameraController.requestPause()
            }
            R.id.ivArrow -> {
                activity?.onBackPressed()
            }
            // The hint task runs at once on the first game. Otherwise it runs through the ad
            // presenter's first callback, and the second callback does nothing.
            R.id.flHint -> {
                (TaskRunnable(this)).let { task ->
                    if (hintManager.isFirstGame()) {
                        task.run()
                    } else
                        adManager.showAdWithFallback(
                            requireActivity(),
                            { task.run() },
                            {}
                        )
                }

            }
            R.id.imageThumb -> {
                // The dialog gets the current level, is shown, and then made full-screen with a
                // transparent window background.
                GamingPreviewThumbDialog(requireActivity()).apply {
                    this.level = gameLevel
                }.also {
                    it.show()
                    it.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    it.window?.let { window -> WindowUtils.setBackgroundColor(Color.TRANSPARENT, window) }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, because the fragment framework adds the returned root
        // itself.
        val view = inflater.inflate(R.layout.fragment_gaming_level_detail, container, false)
        // Binds every required child view; the first missing id is reported in the exception
        var missingId = R.id.banner
        // Each lookup first records its id in missingId. A null lookup leaves the block early, so
        // missingId names the first absent view. For example, if flHint is missing, the exception
        // names R.id.flHint.
        run bind@{
            val banner = view.findViewById<LinearLayout>(R.id.banner) ?: return@bind
            missingId = R.id.cardThumb
            val cardThumb = view.findViewById<CardView>(R.id.cardThumb) ?: return@bind
            missingId = R.id.flCamera
            val flCamera = view.findViewById<FrameLayout>(R.id.flCamera) ?: return@bind
            missingId = R.id.flHint
            val flHint = view.findViewById<FrameLayout>(R.id.flHint) ?: return@bind
            missingId = R.id.groupCamera
            val groupCamera = view.findViewById<FrameLayout>(R.id.groupCamera) ?: return@bind
            missingId = R.id.imageControlCamera
            val imageControlCamera = view.findViewById<ImageView>(R.id.imageControlCamera) ?: return@bind
            missingId = R.id.imageThumb
            val imageThumb = view.findViewById<ImageView>(R.id.imageThumb) ?: return@bind
            missingId = R.id.ivArrow
            val ivArrow = view.findViewById<ImageView>(R.id.ivArrow) ?: return@bind
            missingId = R.id.ivHint
            val ivHint = view.findViewById<ImageView>(R.id.ivHint) ?: return@bind
            missingId = R.id.ivSwipeCamera
            val ivSwipeCamera = view.findViewById<ImageView>(R.id.ivSwipeCamera) ?: return@bind
            missingId = R.id.progressBar
            val progressBar =
                view.findViewById<ProgressBar>(R.id.progressBar) ?: return@bind
            missingId = R.id.textHintCount
            val textHintCount = view.findViewById<TextView>(R.id.textHintCount) ?: return@bind
            missingId = R.id.textTimer
            val textTimer = view.findViewById<TextView>(R.id.textTimer) ?: return@bind
            // The layout root must be a RelativeLayout; any other type fails this cast.
            val root = view as RelativeLayout
            binding = GamingLevelDetailBinding(
                root, banner, cardThumb, flCamera, flHint, groupCamera, imageControlCamera,
                imageThumb, ivArrow, ivHint, ivSwipeCamera, progressBar, textHintCount, textTimer
            )
            // Returning here skips the throw below; the throw is reached only after an early exit
            // from bind.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, so later recorder callbacks become no-ops and binding!! would
        // fail.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Preview attaches at once when permissions are held. Otherwise it attaches in the request
        // callback, which uses binding!! and assumes the view still exists.
        if (permissionChecker.hasAllPermissions()) {
            cameraController.attachPreview(binding!!.groupCamera)
        } else {
            permissionChecker.requestPermissions {
                cameraController.attachPreview(binding!!.groupCamera)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logSimpleEvent("on_gm_leveL_view_" + gameLevel.id)
        // Needs binding set, so it stays here rather than in onAttach or onCreate.
        timer = CountdownOverlay(binding!!.textTimer, cameraController)
        binding!!.ivArrow.setOnClickListener(this)
        binding!!.flHint.setOnClickListener(this)
        binding!!.flCamera.setOnClickListener(this)
        binding!!.ivSwipeCamera.setOnClickListener(this)
        binding!!.imageThumb.setOnClickListener(this)
        // Recorder callbacks reach this fragment from here on.
        cameraController.listener = this
        cameraController.setOrientation(gameLevel.orientation)
        cameraController.currentEffects().setMaxDuration(10000)
        // The first call shows the recorder's previous type. The type is then forced to CAMERA, so
        // the icon ends as the camera drawable.
        updateScanIcon(cameraController.scanType)
        cameraController.scanType = ScanType.CAMERA
        updateScanIcon(cameraController.scanType)
        updateScanIcon(cameraController.scanType)
        // Uses the display metrics when a context exists, with a fallback of 1080 by 1920 pixels.
        val width = if (context != null) resources.displayMetrics.widthPixels else 1080
        val height = if (context != null) resources.displayMetrics.heightPixels else 1920
        CameraScreenSize.setScreenSize(width, height)
        // The thumbnail address is the loader's base url followed by the level's thumb value.
        imageLoader.loadImage(
            binding!!.imageThumb,
            imageLoader.getImageUrl() + gameLevel.thumb
        )
        // Any value posted to errorState opens a tooltip on the camera area titled "Click to
        // start", with no arrow.
        gamingViewModel.errorState.observe(viewLifecycleOwner, { _ ->
            TooltipPresenter(
                requireActivity(),
                TooltipContent().apply {
                    target = TooltipTarget(binding!!.flCamera)
                    focusTarget = TooltipTarget(binding!!.flCamera)
                    title = "Click to start"
                },
                PopupStyle().apply {
                    arrow = null
                },
                null
            ).show()
        })
        // Any value posted to loadingState sets the hint count text to "1" and opens a tooltip on
        // the hint button.
        gamingViewModel.loadingState.observe(viewLifecycleOwner, { _ ->
            binding!!.textHintCount.text = "1"
            TooltipPresenter(
                requireActivity(),
                TooltipContent().apply {
                    target = TooltipTarget(binding!!.flHint)
                    focusTarget = TooltipTarget(binding!!.flHint)
                    title = "Click to know how to make picture"
                },
                PopupStyle().apply {
                    arrow = null
                },
                null
            ).show()
        })
        // On the first game, the hint tooltip is shown first, then the camera tooltip
        if (gamingViewModel.repository.isFirstGame()) {
            // Only a state that is still null is set. Once both hold values, a later view creation
            // on the first game sets neither.
            if (gamingViewModel.loadingState.value == null) {
                gamingViewModel.loadingState.value = true
            } else if (gamingViewModel.errorState.value == null) {
                gamingViewModel.errorState.value = true
            }
        }
        adManager.attachBanner(requireActivity(), binding!!.banner)
        // The hint count appears only when the ad presenter reports an ad ready at view creation;
        // it is not rechecked later.
        binding!!.textHintCount.visibility = if (adManager.isAdReady(requireActivity())) VISIBLE else GONE
    }
    private val gamingViewModel by viewModel<FlagViewModel>()


    /**
     * Uses INVISIBLE rather than GONE so the hidden controls keep their space and the layout does
     * not shift while recording.
     */
    fun hideScanViews() {
        binding?.flHint?.visibility = INVISIBLE
        binding?.ivArrow?.visibility = INVISIBLE
        binding?.ivSwipeCamera?.visibility = INVISIBLE
        binding?.flCamera?.visibility = INVISIBLE
        binding?.cardThumb?.visibility = INVISIBLE
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

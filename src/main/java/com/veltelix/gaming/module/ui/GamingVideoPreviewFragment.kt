/*
 * Shows a video preview for one game level. onCreateView inflates the layout and binds its views
 * by hand. onViewCreated hands the player view, progress bar and play icon to an injected player
 * controller, which plays a key built from the image loader's URL and the level's video URL. The
 * player follows the fragment's lifecycle: it resumes in onResume, pauses in onPause, and stops in
 * onDestroyView. The back button, the try-now button and the system back press all go through
 * leavePreview, which stops the player and pops the navigation back stack.
 */
package com.veltelix.gaming.module.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.google.android.exoplayer2.ui.PlayerView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.binding.FragmentGamingVideoPreviewBinding
import app.gaming.ui.ImageLoader
import app.gaming.ui.VideoPlayerController
import app.feature.logSimpleEvent
import app.feature.onBackPressed
import app.gaming.ui.GamingVideoPreviewFragmentArgs
import org.koin.android.ext.android.inject

class GamingVideoPreviewFragment : Fragment(), View.OnClickListener {
    private val args: GamingVideoPreviewFragmentArgs by navArgs()

    private var binding: FragmentGamingVideoPreviewBinding? = null

    private val imageLoader: ImageLoader by inject()
    /**
     * Lazy so the nav args are read only once the fragment has its arguments. The two strings are
     * joined with no separator, so "u/" and "a.mp4" give "u/a.mp4".
     */
    private val playbackKey by lazy { imageLoader.getImageUrl() + args.videoUrl }
    private val gameLevel by lazy {
        args.level
    }

    private val videoPlayerController: VideoPlayerController by inject()

    fun getPlayerController(): VideoPlayerController {
        return videoPlayerController
    }

    /**
     * Playback is stopped before navigating away. Any exception from finding the NavController or
     * popping is caught and dropped, so only stop() can throw out of this method.
     */
    fun leavePreview() {
        getPlayerController().stop()
        try {
            val navController = findNavController()
            navController.popBackStack()
        } catch (e: Exception) {

        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonTryNow -> leavePreview()
            R.id.imageBack -> leavePreview()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root =
            inflater.inflate(R.layout.fragment_gaming_video_preview, container, false)
        val view = root
        // missingId always holds the ID of the view being looked up, so if a nested check fails,
        // the error below names the first view absent from the layout.
        var missingId = R.id.buttonTryNow

        val buttonTryNow = ViewBindings.findChildViewById<ImageView>(view, R.id.buttonTryNow)
        if (buttonTryNow != null) {
            missingId = R.id.imageBack
            val imageBack = ViewBindings.findChildViewById<ImageView>(view, R.id.imageBack)
            if (imageBack != null) {
                missingId = R.id.ivPlay
                val ivPlay = ViewBindings.findChildViewById<ImageFilterView>(view, R.id.ivPlay)
                if (ivPlay != null) {
                    missingId = R.id.progressBar
                    val progressBar =
                        ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                    if (progressBar != null) {
                        missingId = R.id.videoView
                        val videoView = ViewBindings.findChildViewById<PlayerView>(view, R.id.videoView)
                        if (videoView != null) {
                            // The root view fills both the ConstraintLayout slot and a second
                            // slot. The cast throws ClassCastException if the layout's root is
                            // some other type.
                            binding = FragmentGamingVideoPreviewBinding(
                                (view as ConstraintLayout),
                                buttonTryNow,
                                view,
                                imageBack,
                                ivPlay,
                                progressBar,
                                videoView,
                            )
                            return view
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. getResourceName gives the full
        // package:type/name form of that ID for the message.
        val missingView: String = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(missingView))
    }

    /**
     * Stops the player whenever the view is torn down, even if leavePreview was never called.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        getPlayerController().stop()
    }

    override fun onPause() {
        super.onPause()
        getPlayerController().pause()
    }

    override fun onResume() {
        super.onResume()
        getPlayerController().resume()
    }

    /**
     * Relies on onCreateView having set binding; binding!! throws if it is null. For a level id of
     * 3, the logged event is "on_gm_level_preview_3".
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Routes the system back press through the same path as the two buttons, so playback is
        // always stopped before the pop.
        onBackPressed { leavePreview() }

        logSimpleEvent("on_gm_level_preview_${gameLevel.id}")

        with(binding!!) {
            imageBack.setOnClickListener(this@GamingVideoPreviewFragment)
            buttonTryNow.setOnClickListener(this@GamingVideoPreviewFragment)

            // The progress bar and play icon go to the controller along with the player view,
            // which leaves their state to the controller.
            getPlayerController().bindPlayer(
                playbackKey,
                videoView,
                progressBar,
                ivPlay
            )
        }
    }

    companion object {
        @JvmField
        val missingViewId = 0
    }
}

/*
 * Builds a camera screen that draws a "waterfall" effect: each analysed camera frame gives up a
 * thin strip cut across its middle, and the strips are kept newest-first and stacked onto a
 * transparent canvas shown over the preview. In photo mode the preview bitmap and a snapshot of
 * the waterfall view are merged and saved. In video mode an H.264 encoder and an MP4 muxer are
 * attached to a FrameRecorder, and the analyzer queues merged frames for an encoding action that
 * runs on an IO thread. The fields orientation, sliceThickness, slices, waterfallBitmap and
 * isPreviewActive are set by UI callbacks and read by the analyzer on the executor the controller
 * supplies. onCreate must fix the frame size before onViewCreated passes it to the
 * CameraController, and onCreateView must assign binding before any other callback touches it.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui.waterfall

import app.adapters.CameraBindTask
import app.adapters.EncodeFramesAction
import app.adapters.HomeFragmentArgs
import app.adapters.ImagePreviewFragmentArgs
import app.adapters.PhotoFragmentArgs
import app.adapters.SongTrimmerSheet
import app.adapters.VideoPreviewFragmentArgs
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Size
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.net.toUri
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings
import com.camera.helper.module.Orientation
import com.camera.helper.module.TimerDelay
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.Song
import app.camera.CameraController
import app.camera.CameraExitAction
import app.camera.CountdownTickTimer
import app.camera.MinuteTickTask
import app.camera.TimeLabelUpdater
import app.camera.WaterfallResetAction
import app.feature.AppFeatureConfig
import app.feature.isPremiumAccount
import app.feature.logFragmentEvent
import app.feature.logSimpleEvent
import app.feature.navigateTo
import app.feature.onBackPressed
import app.feature.popBackStackTo
import viewmodel.MediaViewModel
import app.timewarp.FilterHolder
import app.timewarp.ImageSaver
import ads.AdManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ads.splash.showInterstitial
import app.binding.FragmentWaterfallFxBinding
import app.listener.OnSongSelectedListener
import app.config.ConfigManager
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Objects
import java.util.Timer

/**
 * The fragment registers itself with the control and setting layouts, so their taps arrive here as
 * callbacks, and it passes itself to each FrameRecorder so the recorder can report the finished
 * file through onFileReady.
 */
class WaterfallFXFragment : Fragment(), CameraXConfig.Provider, CameraControlLayout.CameraControlListener,
    CameraSettingView.CameraSettingListener, View.OnClickListener, OnSongSelectedListener, FrameRecorder.RecordingCallback {

    /**
     * The fragment-scoped view model supplies mediaList, which feeds both the gallery thumbnail
     * and onPreviewClicked.
     */
    private val mediaViewModel by viewModel<MediaViewModel>()
    /**
     * Read only in onRefreshClicked, where it chooses which screen to return to.
     */
    private val featureConfig by inject<AppFeatureConfig>()

    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentWaterfallFxBinding
    /**
     * Stays null until onViewCreated, so the safe calls in the flash, flip and brightness handlers
     * do nothing before then.
     */
    var cameraController: CameraController? = null


    // Frame Analysis Logic
    var latestSlice: Bitmap? = null // The single slice from the latest frame
    /**
     * Sized frameWidth by frameHeight and created lazily by the analyzer or by
     * resetWaterfallBitmap, so it is null only before the first drawn frame.
     */
    var waterfallBitmap: Bitmap? = null // The full canvas where slices are drawn
    /**
     * Index 0 always holds the newest slice, because the analyzer inserts at the front and trims
     * from the end.
     */
    val slices = mutableListOf<Bitmap>() // A store for old slices to "shift"

    // Configuration
    var frameWidth = 480 // Expected analysis width
    /**
     * The defaults give 480 by 640; onCreate raises them to 720 by 1280 on newer devices, and the
     * same pair becomes the analysis target and the video size.
     */
    var frameHeight = 640 // Expected analysis height
    /**
     * VERTICAL cuts full-width horizontal strips and stacks them down the canvas, HORIZONTAL cuts
     * full-height vertical strips and stacks them across it; onModeChanged flips between the two.
     */
    var orientation = Orientation.VERTICAL
    /**
     * This is also the pixel step between stacked slices and the divisor of the history limit, so
     * it must stay above zero.
     */
    var sliceThickness = 7 // How many pixels of the camera feed to capture per frame
    /**
     * The countdown that runs before a capture; only a value other than NO_DELAY_TIME shows the
     * timer label.
     */
    var delayTime = TimerDelay.NO_DELAY_TIME
    /**
     * Gates all slice drawing and frame queuing in the analyzer; photo capture, a declined
     * confirmation and onDestroyView clear it, and onResume sets it again.
     */
    var isPreviewActive = true

    /**
     * A recording counts as running when this recorder has both an encoder and a muxer and is not
     * stopping; onConfirmModeChanged and onRecordToggled both apply that test.
     */
    var waterfallRecorder: FrameRecorder? = null
    var countDownTask: MinuteTickTask? = null
    /**
     * One Timer serves the whole fragment, and each new recording schedules its tick task on it;
     * onDestroy cancels it, after which it cannot schedule again.
     */
    var timer: Timer = Timer()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // --- Lifecycle Methods ---
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Devices newer than Android 10 get 720 by 1280 frames and 10-pixel slices, so the
        // waterfall keeps a similar proportion at the larger size.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            frameWidth = 720
            frameHeight = 1280
            sliceThickness = 10
        }
        // Hides the status bar on the host activity's window; nothing in this class clears the
        // flag again.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    /**
     * Binds the views by hand: each required child is looked up in order, and missingId always
     * names the one being searched, so the exception reports the first view the layout lacks.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_waterfall_fx, null, false)
        var missingId = R.id.banner
        val banner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.banner)
        if (banner != null) {
            missingId = R.id.controlLayout
            val controlLayout = ViewBindings.findChildViewById<CameraControlLayout>(view, R.id.controlLayout)
            if (controlLayout != null) {
                missingId = R.id.countDownVideo
                val countDownVideo = ViewBindings.findChildViewById<TextView>(view, R.id.countDownVideo)
                if (countDownVideo != null) {
                    missingId = R.id.ivArrow
                    val ivArrow = ViewBindings.findChildViewById<ImageView>(view, R.id.ivArrow)
                    if (ivArrow != null) {
                        missingId = R.id.previewView
                        val previewView = ViewBindings.findChildViewById<PreviewView>(view, R.id.previewView)
                        if (previewView != null) {
                            missingId = R.id.settingLayout
                            val settingLayout = ViewBindings.findChildViewById<CameraSettingView>(view, R.id.settingLayout)
                            if (settingLayout != null) {
                                missingId = R.id.textTimer
                                val textTimer = ViewBindings.findChildViewById<TextView>(view, R.id.textTimer)
                                if (textTimer != null) {
                                    missingId = R.id.waterfallView
                                    val waterfallView = ViewBindings.findChildViewById<ImageView>(view, R.id.waterfallView)
                                    if (waterfallView != null) {
                                        // The root is cast to RelativeLayout, so a layout with any
                                        // other root type fails here with ClassCastException.
                                        binding = FragmentWaterfallFxBinding(
                                            view as RelativeLayout,
                                            banner,
                                            controlLayout,
                                            countDownVideo,
                                            ivArrow,
                                            previewView,
                                            settingLayout,
                                            textTimer,
                                            waterfallView
                                        )
                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; getResourceName turns the id into a readable
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Replaces the canvas with a new bitmap that eraseColor(0) makes fully transparent, so the
     * camera preview shows through wherever no slice has been drawn; the waterfall view keeps the
     * old bitmap until the analyzer sets the new one.
     */
    fun resetWaterfallBitmap() {
        val bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888)
        waterfallBitmap = bitmap
        bitmap?.eraseColor(0)
    }

    fun onHeaderClose() {

    }

    /**
     * Opens the newest media item in the photo screen; when the list is null or empty the tap only
     * logs.
     */
    override fun onPreviewClicked() {
        logFragmentEvent("camera_click_gallery")
        val items = mediaViewModel.mediaList.value
        if (items != null) {
            val file = items.firstOrNull()
            if (file != null) {
                navigateTo(R.id.photoFragment, PhotoFragmentArgs(file).toBundle())
            }
        }
    }

    /**
     * Any exception thrown while showing the sheet is swallowed, so in that case the tap only
     * logs.
     */
    override fun onMusicClick() {
        logFragmentEvent("camera_click_music")
        try {
            SongTrimmerSheet().show(childFragmentManager, "SongTrimmerBottomSheet")
        } catch (_: Exception) {

        }

    }

    fun onFlashModeChanged(flashMode: Int) {
        cameraController?.setFlashMode(flashMode)
    }

    /**
     * The slider value becomes the slice thickness directly and takes effect on the next analysed
     * frame; for example, at 1280 pixels high and thickness 10 the history keeps 1280 / 2 / 10 + 2
     * = 66 slices.
     */
    override fun onLineSpeedChanged(noteSpeed: Int) {
        sliceThickness = noteSpeed
    }

    /**
     * Toggles between the front and back lens and rebinds the use cases; the analyzer reads
     * lensFacing to decide whether to mirror YUV frames.
     */
    override fun onFlipClick() {
        logFragmentEvent("camera_click_flip")
        cameraController?.apply {
            lensFacing = if (lensFacing == CameraSelector.LENS_FACING_FRONT)
                CameraSelector.LENS_FACING_BACK
            else
                CameraSelector.LENS_FACING_FRONT
            bindUseCases()
        }
    }

    /**
     * When the confirmation is declined, the recorder is stopped and drawing freezes. The flag is
     * true only while a recorder still has both an encoder and a muxer and is not stopping; in
     * that case the back arrow and settings are shown and the countdown label hidden, otherwise
     * the reverse.
     */
    override fun onConfirmModeChanged(isConfirm: Boolean) {
        if (!isConfirm) {
            waterfallRecorder?.stop()
            isPreviewActive = false
        }
        val isRecordingStopped = waterfallRecorder?.let {
            it.encoder != null && it.muxer != null && !it.stopping
        } ?: false
        binding.ivArrow.visibility = if (isRecordingStopped.not()) View.GONE else View.VISIBLE
        binding.settingLayout.visibility = if (isRecordingStopped.not()) View.GONE else View.VISIBLE
        binding.countDownVideo.visibility = if (isRecordingStopped) View.GONE else View.VISIBLE
    }

    /**
     * Only logs the switch; nothing else here changes between photo and video.
     */
    override fun onVideoModeChanged(isVideo: Boolean) {
        logFragmentEvent(if (isVideo) "camera_click_switch_to_video" else "camera_click_switch_to_photo")
    }

    /**
     * The label is shown only for a real delay, and the tick handler writes each tick value into
     * it. The trailing block, passed as the finish action, hides the label, logs the orientation
     * and filter, and then captures a photo or starts or stops a video.
     */
    override fun onRecordToggled(isPhoto: Boolean) {
        if (delayTime != TimerDelay.NO_DELAY_TIME) {
            binding.textTimer.visibility = View.VISIBLE
        }
        CountdownTickTimer(
            delayTime.delayMillis.toLong(), onTick = { i ->
                binding.textTimer.text = i.toString()
            }) {
            binding.textTimer.visibility = View.GONE
            logFragmentEvent(
                if (isPhoto) "camera_click_take_photo" else "camera_click_take_video",
                mapOf(
                    "orientation" to orientation.value.toString(),
                    "effect" to FilterHolder.currentFilter.name
                )
            )
            // Drawing stops and the camera is unbound so the preview freezes. The preview bitmap
            // is copied as a mutable ARGB_8888 bitmap because a Canvas can only draw into a
            // mutable one, and the waterfall snapshot is painted over it at the origin; a null
            // preview bitmap means nothing is saved.
            if (isPhoto) {
                isPreviewActive = false
                cameraController?.cameraProvider?.unbindAll()
                val capturedCameraBitmap = binding.previewView.bitmap
                val overlayWaterfallBitmap = binding.waterfallView.drawToBitmap()
                val resultBitmap =
                    capturedCameraBitmap?.copy(Bitmap.Config.ARGB_8888, true)?.apply {
                        val canvas = Canvas(this)
                        // Draw the waterfall on top of the camera image at the top-left (0, 0)
                        canvas.drawBitmap(overlayWaterfallBitmap, 0f, 0f, Paint())
                    }
                resultBitmap?.let {
                    // The file name ends in the current time in milliseconds, so successive
                    // captures do not collide.
                    val uri = ImageSaver.saveBitmap(
                        requireContext(),
                        it,
                        "time_warp_waterfall" + "_${System.currentTimeMillis()}"
                    )
                    // The preview opens only when saving returned a Uri; its argument is required.
                    uri?.let { savedUri ->
                        navigateTo(R.id.imagePreviewFragment, ImagePreviewFragmentArgs(savedUri).toBundle())
                    }
                }

            } else {
                // The same button stops a running recording, using the test described at the
                // waterfallRecorder field, and starts a new one otherwise.
                if (waterfallRecorder != null && waterfallRecorder?.encoder != null && waterfallRecorder?.muxer != null && waterfallRecorder?.stopping == false) {
                    waterfallRecorder?.stop()
                } else {
                    // The fragment is passed as the recorder's callback, so onFileReady receives
                    // the written file.
                    val recorder = FrameRecorder(this)
                    // On Android 10 and newer the video goes to public DCIM/<packageName>/; older
                    // versions use the app's own external Pictures folder; both names end in the
                    // current time in milliseconds and ".mp4".
                    activity?.let { activity ->
                        val outputPath: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path}${File.separator}${activity.packageName}${File.separator}time_warp_waterfall" + "_${System.currentTimeMillis()}" + ".mp4"
                            } else {
                                "${activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: ""}${File.separator}time_warp_waterfall" + "_${System.currentTimeMillis()}" + ".mp4"
                            }

                        val file = File(outputPath)
                        // The folder is made here: nothing else creates DCIM/<package> before
                        // the first photo, and the muxer cannot create it.
                        file.parentFile?.mkdirs()
                        // The video is encoded at the same width and height as the analysis
                        // frames.
                        recorder.videoWidth = frameWidth
                        recorder.videoHeight = frameHeight
                        recorder.outputFile = file
                        try {
                            // canonicalPath can throw IOException, which the catch below handles
                            // like a failed encoder or muxer.
                            val canonicalPath = file.canonicalPath
                            // Pick the first encoder that supports H.264
                            val encoderInfo = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.firstOrNull { info ->
                                info.isEncoder && info.supportedTypes.any {
                                    it.equals(MediaFormat.MIMETYPE_VIDEO_AVC, ignoreCase = true)
                                }
                            }
                            // With no AVC encoder nothing is configured, so encoder and muxer stay
                            // null; the recorder is still stored below, and the analyzer's null
                            // check then keeps frames out of its queue.
                            if (encoderInfo != null) {
                                recorder.encoder = MediaCodec.createByCodecName(encoderInfo.name)
                                val format = MediaFormat.createVideoFormat(
                                    MediaFormat.MIMETYPE_VIDEO_AVC,
                                    recorder.videoWidth,
                                    recorder.videoHeight
                                )
                                // The format asks for 16,000,000 bit/s at 25 frames per second,
                                // flexible YUV 4:2:0 input and a key frame every second.
                                format.setInteger(MediaFormat.KEY_BIT_RATE, 16000000)
                                format.setInteger(MediaFormat.KEY_FRAME_RATE, 25)
                                format.setInteger(
                                    MediaFormat.KEY_COLOR_FORMAT,
                                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
                                )
                                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
                                // Configures with no surface and no crypto, so input is supplied
                                // through buffers, and CONFIGURE_FLAG_ENCODE marks the codec as an
                                // encoder; start must follow configure.
                                recorder.encoder?.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                                recorder.encoder?.start()
                                // The muxer is created only after the encoder is configured and
                                // started. A failure here releases the encoder, and nothing is
                                // recorded (see the catch below).
                                recorder.muxer = MediaMuxer(canonicalPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)

                                // Run the encoding work on a background scheduler, observed on the main thread
                                Completable.fromRunnable(EncodeFramesAction(recorder))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe()
                            }
                        } catch (e: IOException) {
                            // Without an encoder and a muxer nothing records: the recorder is not
                            // kept and the recording timer does not start.
                            recorder.encoder?.release()
                            // Only IOException is caught here, so runtime exceptions from
                            // configure or start leave this block.
                            return@CountdownTickTimer
                        }
                    }
                    // Storing the recorder lets the next toggle stop it and lets the analyzer feed
                    // it frames.
                    waterfallRecorder = recorder
                    // The task receives 3600L, a TimeLabelUpdater and a WaterfallResetAction, each
                    // built with this fragment; schedule runs it at once and then every 1000 ms on
                    // the Timer's thread.
                    val task = MinuteTickTask(3600L, TimeLabelUpdater(this), WaterfallResetAction(this))
                    countDownTask = task
                    timer.schedule(task, 0L, 1000L)
                }
            }
        }.start()
    }

    /**
     * The encoder loop calls this on its worker thread; navigation has to run on the main thread.
     */
    override fun onFileReady(file: File) {
        // toUri on a File produces a file-scheme Uri for the preview screen.
        val uri = file.toUri()
        activity?.runOnUiThread {
            navigateTo(R.id.videoPreviewFragment, VideoPreviewFragmentArgs(uri).toBundle())
        }
    }

    /**
     * This is where the frame analysis logic happens.
     * For every frame, you extract a thin slice.
     */
    inner class WaterfallFrameAnalyzer : ImageAnalysis.Analyzer {
        /**
         * The opt-in lint check is suppressed because imageProxy.image is an experimental CameraX
         * API.
         */
        @SuppressLint("UnsafeOptInUsageError")
        override fun analyze(imageProxy: ImageProxy) {
            // When the preview is streaming through a TextureView, its on-screen content is read
            // back scaled to frameWidth by frameHeight. Otherwise a YUV_420_888 frame is
            // converted, and any other format yields null.
            val rotatedBitmap: Bitmap? = when {
                binding.previewView.previewStreamState.value == PreviewView.StreamState.STREAMING
                        && binding.previewView.getChildAt(0).javaClass == TextureView::class.java -> {
                    val textureView = binding.previewView.getChildAt(0) as TextureView
                    textureView.getBitmap(frameWidth, frameHeight)
                }
                imageProxy.format == ImageFormat.YUV_420_888 -> {
                    val image = imageProxy.image
                    var frame: Bitmap? = if (image != null) {
                        val planes = image.planes
                        // CameraX delivers YUV_420_888 as three planes in the order Y, U, V.
                        val yBuffer = planes[0].buffer
                        val uBuffer = planes[1].buffer
                        val vBuffer = planes[2].buffer

                        val ySize = yBuffer.remaining()
                        val uSize = uBuffer.remaining()
                        val vSize = vBuffer.remaining()

                        // The array holds every remaining byte of the three planes, copied as Y,
                        // then V, then U, which matches the NV21 order that YuvImage is given.
                        val nv21 = ByteArray(ySize + uSize + vSize)

                        //U and V are swapped
                        yBuffer.get(nv21, 0, ySize)
                        vBuffer.get(nv21, ySize, vSize)
                        uBuffer.get(nv21, ySize + vSize, uSize)

                        val yuvImage =
                            YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
                        val out = ByteArrayOutputStream()
                        // The frame goes through a JPEG at quality 75 and is decoded again,
                        // because YuvImage offers no direct conversion to a Bitmap.
                        yuvImage.compressToJpeg(Rect(0, 0, yuvImage.width, yuvImage.height), 75, out)
                        val imageBytes = out.toByteArray()
                        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                        // A 90-degree rotation turns a landscape buffer upright; a 640 by 480
                        // frame becomes 480 by 640.
                        val matrix = Matrix().apply {
                            setRotate(90f)
                        }
                        Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.width,
                            bitmap.height,
                            matrix,
                            false
                        )
                    } else {
                        null
                    }
                    // Mirror frames from the front camera
                    if (cameraController?.lensFacing == CameraSelector.LENS_FACING_FRONT) {
                        // Scaling y by -1 reverses the row order; filtering is on here and off for
                        // the rotation above.
                        frame = frame?.let {
                            val matrix = Matrix().apply {
                                preScale(1f, -1f)
                            }
                            Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
                        }
                    }
                    frame
                }
                else -> null
            }

            // CameraX sends no further frames to an analyzer until the current ImageProxy is
            // closed, so every exit path must close it.
            if (rotatedBitmap == null) {
                imageProxy.close()
                return
            }

            // While drawing is paused the frame is still closed below, but slices, canvas and
            // recording stay unchanged.
            if (isPreviewActive) {
                if (waterfallBitmap == null) resetWaterfallBitmap()

                // 1. EXTRACT SLICE
                // Grab the center line of the camera vertical frame
                val slice = if (orientation == Orientation.VERTICAL) Bitmap.createBitmap(
                    rotatedBitmap,
                    0,
                    rotatedBitmap.height / 2,
                    frameWidth,
                    sliceThickness
                )
                else Bitmap.createBitmap(
                    rotatedBitmap,
                    frameWidth / 2,
                    0,
                    sliceThickness,
                    rotatedBitmap.height
                )
                // In vertical mode the slice is frameWidth wide and sliceThickness high, starting
                // at half the frame height (at 720 by 1280 with thickness 10 that is rows 640 to
                // 649); horizontal mode takes sliceThickness columns from x = frameWidth / 2.
                // createBitmap throws if the frame is smaller than that region.
                latestSlice = slice

                // 2. UPDATE HISTORY (SHIFT)
                slices.add(0, slice)
                // Slices past half the canvas at the current thickness are always clipped, so only
                // those that can still show are kept; the list would otherwise grow every frame.
                val extent = if (orientation == Orientation.VERTICAL) frameHeight else frameWidth
                // Integer division sets the limit, and the loop drops the oldest slices from the
                // end until the list fits.
                while (slices.size > extent / 2 / sliceThickness + 2) slices.removeAt(slices.size - 1)

                // 3. DRAW TO CANVAS
                // Older slices are stacked outwards from the middle of the canvas
                val waterfall = waterfallBitmap!!
                // The canvas is not cleared between frames, so each pass paints over the previous
                // one at the same positions.
                val paint = Paint()
                val canvas = Canvas(waterfall)
                if (orientation == Orientation.VERTICAL) {
                    // Drawing runs from oldest to index 1, so newer slices land on top, and the
                    // newest (index 0) is only drawn from the next frame on. yPos works out to
                    // height / 2 + (i - 1) * thickness: at height 1280 and thickness 10, i = 1
                    // lands at 640 and i = 65 at 1280, the bottom edge.
                    for (i in (slices.size - 1) downTo 1) {
                        val yPos = waterfall.height.toFloat() / 2f + (i * sliceThickness) - sliceThickness
                        canvas.drawBitmap(slices[i], 0f, yPos, paint)
                    }
                } else {
                    for (i in (slices.size - 1) downTo 1) {
                        // The same placement along x: at width 720 and thickness 10, i = 1 starts
                        // at 360.
                        val xPos = waterfall.width.toFloat() / 2f + (i * sliceThickness) - sliceThickness
                        canvas.drawBitmap(slices[i], xPos, 0f, paint)
                    }
                }
                binding.waterfallView.setImageBitmap(waterfall)

                // The video frame is a new bitmap the size of the camera frame, with the camera
                // image drawn first and the waterfall canvas drawn over it at the origin.
                val overlay = waterfallBitmap!!.run {
                    Matrix().preScale(1.0f, -1.0f)
                    val result = Bitmap.createBitmap(rotatedBitmap.width, rotatedBitmap.height, rotatedBitmap.config)
                    val resultCanvas = Canvas(result)
                    resultCanvas.drawBitmap(rotatedBitmap, Matrix(), null)
                    resultCanvas.drawBitmap(this, 0f, 0f, null)
                    result
                }
                // Frames are queued only once encoder and muxer exist; under the recorder's lock,
                // stopLatch is counted down while its count is above zero, which releases any
                // thread waiting on it.
                waterfallRecorder?.apply {
                    if (encoder != null && muxer != null) {
                        frameQueue.add(overlay)
                        synchronized(lock) {
                            val latch = stopLatch
                            if (latch != null && latch.count > 0L) stopLatch?.countDown()
                        }
                    }
                }
            }

            // Closing here frees the ImageProxy so the next frame can be delivered.
            imageProxy.close()
        }
    }

    /**
     * Besides toggling the orientation, the history and canvas are wiped, because strips cut for
     * one orientation do not fit the other layout.
     */
    override fun onModeChanged() {
        orientation = if (orientation == Orientation.VERTICAL) {
            logFragmentEvent("camera_click_horizontal")
            Orientation.HORIZONTAL
        } else {
            logFragmentEvent("camera_click_vertical")
            Orientation.VERTICAL
        }

        slices.clear()
        resetWaterfallBitmap()
    }

    /**
     * With gaming enabled, an empty "CameraScreen" result is posted and the back stack pops to
     * newHomeFragment. Otherwise it pops to the filter chooser, and when that entry is not on the
     * stack it navigates to homeFragment with fromCamera set; any exception is swallowed.
     */
    override fun onRefreshClicked() {
        logFragmentEvent("camera_click_effect", null)
        try {
            if (featureConfig.isGamingEnabled()) {
                parentFragmentManager.setFragmentResult("CameraScreen", Bundle(0))
                popBackStackTo(R.id.newHomeFragment, false)
            } else {
                if (popBackStackTo(
                        R.id.actionHomeFilterChooser,
                        false
                    ).not()
                ) {
                    Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_content_main).navigate(
                        R.id.homeFragment, HomeFragmentArgs(
                            fromCamera = true
                        ).toBundle(), null
                    )
                }
            }
        } catch (e: Exception) {

        }

    }

    /**
     * The value is read only when the next capture starts, so changing it during a countdown has
     * no effect on that countdown.
     */
    override fun onTimerChanged(time: TimerDelay) {
        delayTime = time
    }

    /**
     * The brightness slider (0..20) sets the exposure compensation index; values outside the
     * camera's range are ignored there.
     */
    override fun onBrightnessChanged(brightness: Int) {
        cameraController?.updateExposureCompensation(brightness)
    }

    /**
     * The controller is built with this fragment's analyzer and frame size. Analysis targets that
     * size and keeps only the latest frame, so frames that arrive while one is being analysed are
     * dropped. The analyzer and the bind task run on the controller's executor, and the bind task
     * runs once the camera provider future completes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logSimpleEvent("camera_show")
        val bind = binding
        bind.controlLayout.setOnCameraControlListener(this)
        bind.settingLayout.setOnCameraSettingListener(this)

        val controller = CameraController(
            requireContext(),
            WaterfallFrameAnalyzer(),
            bind.previewView.surfaceProvider,
            frameWidth,
            frameHeight
        )
        cameraController = controller
        controller.cameraProviderFuture = ProcessCameraProvider.getInstance(controller.context)
        val imageAnalysis = ImageAnalysis.Builder()
            .setTargetResolution(Size(controller.width, controller.height))
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        controller.imageAnalysis = imageAnalysis
        imageAnalysis.setAnalyzer(controller.getExecutor(), controller.imageAnalyzer)
        controller.cameraProviderFuture?.addListener(CameraBindTask(controller), controller.getExecutor())
        bind.ivArrow.setOnClickListener(this)

        // The banner appears only for accounts that are not premium and when the remote
        // "is_show_cls_camera" flag is true; a missing flag counts as false. The shared AdManager
        // is created on first use.
        if (isPremiumAccount().not()) {
            val showBanner = ConfigManager().getBoolean(
                "is_show_cls_camera"
            ) ?: false
            if (showBanner) {
                val activity = requireActivity()
                val banner = binding.banner
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(activity)
                }
                val adManager = AdManager.instance!!
                adManager.loadAndShowBanner(activity, banner, "cls_banner_camera")
            } else {
                binding.banner.visibility = View.GONE
            }
        } else {
            binding.banner.visibility = View.GONE
        }

        // After the media load, whatever mediaList emits first becomes the gallery thumbnail; an
        // empty list leaves the thumbnail unchanged.
        mediaViewModel.loadMedia()
        mediaViewModel.mediaList.observe(viewLifecycleOwner) {
            val first = it.firstOrNull()
            if (first != null) {
                binding.controlLayout.setForImagePreview(first.uri())
            }
        }

        // The system back press uses CameraExitAction with 0, while the on-screen arrow uses 1
        // after an interstitial.
        onBackPressed(CameraExitAction(this, 0))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivArrow -> {
                logFragmentEvent(
                    "camera_click_back",
                    mapOf(
                        "type" to "user"
                    )
                )
                activity?.let { showInterstitial(it, "full_camera", CameraExitAction(this, 1)) }
            }
        }
    }

    /**
     * Drawing resumes here even after a photo capture set it to false.
     */
    override fun onResume() {
        isPreviewActive = true
        super.onResume()
    }

    /**
     * Order matters: drawing stops before the history and canvas are wiped, the camera is unbound,
     * and the tick task is cancelled before the recorder is stopped.
     */
    override fun onDestroyView() {
        isPreviewActive = false
        slices.clear()
        resetWaterfallBitmap()
        cameraController?.cameraProvider?.unbindAll()
        countDownTask?.cancel()
        // A recording still running is finished, so its file is written out.
        waterfallRecorder?.stop()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The Timer's thread is needed only while this fragment lives.
        timer.cancel()
        super.onDestroy()
    }

    /**
     * Supplies the default Camera2-based configuration when CameraX asks this provider for one.
     */
    override fun getCameraXConfig(): CameraXConfig {
        return Camera2Config.defaultConfig()
    }

    override fun onSongSelected(song: Song?) {

    }
}

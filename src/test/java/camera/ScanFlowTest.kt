/*
 * Runs the whole app under Robolectric with native graphics and a local content server whose URL
 * reaches the app through a system property. CameraX is set to fail for lack of a camera, so
 * frames and stills come from CameraDevice's shadows. Tests reach screens either by tapping
 * through from the real start or by waiting for the splash to leave and then navigating with it
 * popped. They check the waterfall screen's settings bar, its photo and video results, and the
 * success screen's onward paths. tearDown resets the app run, stops the server and clears the
 * property.
 */
package camera

import android.Manifest
import android.graphics.Color
import android.hardware.camera2.CaptureRequest
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.util.Range
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DisableExploreSuccessFragmentArgs
import app.adapters.ImagePreviewFragmentArgs
import app.home.FilterChooseFragment
import app.inject.ScanState
import app.timewarp.FilterHolder
import com.camera.helper.module.Filter
import com.camera.helper.module.Orientation
import com.camera.helper.module.ScanType
import com.camera.helper.module.TimerDelay
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.DisableExploreSuccessFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.VideoPreviewFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.waterfall.WaterfallFXFragment
import androidx.camera.camera2.impl.Camera2ImplConfig
import androidx.camera.core.CameraSelector
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import app.gaming.ui.GamingFeatureState
import app.gaming.ui.GamingPromotionDialog
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import data.ContentHost
import java.io.File

/**
 * The filter pick, the waterfall screen's settings, and its results from the app's start: the
 * photo to its preview and the success screen, the video file to its preview, save, delete, retry
 * and rescan.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    shadows = [ShadowFrameTextureView::class, ShadowStillPreviewView::class],
    instrumentedPackages = ["androidx.camera.view"]
)
class ScanFlowTest {
    /**
     * A field initializer, and JUnit makes a new instance per test, so each test gets its own
     * server, stopped in tearDown.
     */
    private val server = ContentServer.start(0)

    @Before
    fun setUp() {
        System.setProperty(ContentHost.PROPERTY, server.baseUrl())
        // Must run before launch so the app's camera start meets the failing factory.
        CameraDevice.noCamera()
    }

    @After
    fun tearDown() {
        AppRun.reset()
        server.stop()
        System.clearProperty(ContentHost.PROPERTY)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(): MainActivity {
        val activity = AppRun.launch().get()
        // Both permissions are granted up front so the permission gate does not interrupt the
        // flows under test.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        return activity
    }

    private fun MainActivity.current(): Fragment {
        idle()
        // The navigation host's primary child is the screen currently shown; idling first lets
        // pending navigation settle.
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun MainActivity.open(destination: Int, args: android.os.Bundle? = null): Fragment {
        // The splash routes on its own once its config and ad wait end: let it, or it lands over this screen.
        assertTrue(AppRun.runUntil(20_000) { AppRun.destination(this) != "splashFragment" })
        // Popping up to and including the splash removes it from the back stack, so back from the
        // opened screen cannot return to it.
        navController.navigate(destination, args, navOptions { popUpTo(R.id.splashFragment) { inclusive = true } })
        return current()
    }

    private fun MainActivity.waitFor(name: String) =
        assertTrue("reached $name", AppRun.runUntil(20_000) { AppRun.destination(this) == name })

    /** The device gets an H.264 encoder, so the waterfall's video mode records. */
    private fun avcEncoder() = ShadowMediaCodecList.addCodec(
        MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280))
                .setProfileLevels(emptyArray())
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).build()
        ).build()
    )

    @Test
    fun theWaterfallCardOpensTheWaterfallScreenThroughPermissionsAndTheInterstitial() {
        // This remote flag selects the new home, whose floating button opens the filter chooser.
        AppRun.remoteConfig("test_ui_3_3" to true)
        val activity = launch()
        activity.waitFor("newHomeFragment")
        // The new home's FAB opens the filter chooser; a card is tapped there.
        fun pick(card: Int) {
            val home = activity.current()
            home.requireView().findViewById<View>(R.id.fab).performClick()
            idle()
            val sheet = home.childFragmentManager.findFragmentByTag("bottomSheet") as FilterChooseFragment
            val list = sheet.requireView().findViewById<RecyclerView>(R.id.rvFilter)
            // The chooser's list must hold three filters and have bound the tapped card before the
            // click goes through.
            assertTrue(AppRun.runUntil(2_000) { list.adapter?.itemCount == 3 && list.findViewHolderForAdapterPosition(card) != null })
            list.findViewHolderForAdapterPosition(card)!!.itemView.performClick()
        }
        pick(1)
        // Card 1 sets the waterfall filter, and card 0 below sets the first time-warp one.
        assertEquals(Filter.WATERFALL, FilterHolder.currentFilter)
        activity.waitFor("waterfallFXFragment")

        // Back on home, a time-warp card opens the time-warp camera instead.
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor("newHomeFragment")
        pick(0)
        assertEquals(Filter.TIME_WARP_1, FilterHolder.currentFilter)
        activity.waitFor("cameraFragment")
    }

    @Test
    fun theSettingsBarChangesDirectionLineSpeedTimerLensAndCaptureMode() {
        val activity = launch()
        val fragment = activity.open(R.id.waterfallFXFragment) as WaterfallFXFragment
        val root = fragment.requireView()
        // Captured before the change so the check below shows the seek bar really changed the
        // thickness.
        val slices = fragment.sliceThickness

        root.findViewById<View>(R.id.ivSpeed).performClick()
        // The speed button reveals the seek bar's grandparent panel.
        assertEquals(View.VISIBLE, (root.findViewById<View>(R.id.seekBarLineSpeed).parent.parent as View).visibility)
        root.findViewById<SeekBar>(R.id.seekBarLineSpeed).progress = 13
        assertEquals(13, fragment.sliceThickness)
        // 13 differs from the starting thickness, so the equality above is not a coincidence.
        assertTrue(slices != 13)

        root.findViewById<View>(R.id.ivTimer).performClick()
        // One tap on 5s selects a five-second delay; a second tap on the same button clears it
        // back to no delay.
        root.findViewById<View>(R.id.ivTimer5s).performClick()
        assertEquals(TimerDelay.FIVE_SECOND, fragment.delayTime)
        root.findViewById<View>(R.id.ivTimer5s).performClick()
        assertEquals(TimerDelay.NO_DELAY_TIME, fragment.delayTime)

        root.findViewById<View>(R.id.textHorizontal).performClick()
        assertEquals(Orientation.HORIZONTAL, fragment.orientation)
        root.findViewById<View>(R.id.textVertical).performClick()
        assertEquals(Orientation.VERTICAL, fragment.orientation)

        // The screen starts on the front lens, and flip switches to the back one.
        assertEquals(CameraSelector.LENS_FACING_FRONT, fragment.cameraController!!.lensFacing)
        root.findViewById<View>(R.id.ivFlip).performClick()
        assertEquals(CameraSelector.LENS_FACING_BACK, fragment.cameraController!!.lensFacing)
        // The flip rebinds with the analysis the controller builds, at a fixed 25 fps.
        val analysis = Camera2ImplConfig(fragment.cameraController!!.imageAnalysis!!.currentConfig)
        assertEquals(Range(25, 25), analysis.getCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE))

        root.findViewById<View>(R.id.imageSecondary).performClick()
        // The secondary button toggles the capture mode from photo to video, as the style label
        // shows.
        assertEquals("VIDEO", root.findViewById<TextView>(R.id.textCameraStyle).text.toString())
    }

    @Test
    fun aPhotoIsSavedPreviewedAndSavedToTheSuccessScreenThenRescanReturns() {
        val activity = launch()
        val fragment = activity.open(R.id.waterfallFXFragment) as WaterfallFXFragment
        FilterHolder.currentFilter = Filter.WATERFALL
        // ShadowStillPreviewView returns this 90 by 160 blue bitmap from PreviewView.getBitmap,
        // which the shutter uses for the photo.
        CameraDevice.still = CameraDevice.solid(90, 160, Color.BLUE)
        // The gallery's MediaStore row gets the first id; its bytes go here.
        val jpeg = java.io.ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(Uri.parse("content://media/external/images/media/1"), jpeg)
        fragment.requireView().findViewById<View>(R.id.flCamera).performClick()
        activity.waitFor("imagePreviewFragment")
        val preview = activity.current()
        val uri = ImagePreviewFragmentArgs.fromBundle(preview.requireArguments()).uri
        assertEquals("media", uri.authority)
        assertTrue(jpeg.size() > 0)
        // After the shot, the camera preview is no longer active.
        assertFalse(fragment.isPreviewActive)

        preview.requireView().findViewById<View>(R.id.buttonSave).performClick()
        activity.waitFor("disableExploreSuccessFragment")
        val success = activity.current() as DisableExploreSuccessFragment
        // The success screen gets the same media URI with the CAMERA scan type.
        assertEquals(DisableExploreSuccessFragmentArgs(uri, ScanType.CAMERA), success.args)
        // Dismisses any dialog shown on arrival so the rescan button can take the click.
        ShadowDialog.getLatestDialog()?.dismiss()
        success.requireView().findViewById<View>(R.id.buttonReScan).performClick()
        activity.waitFor("waterfallFXFragment")
    }

    @Test
    fun aRecordedVideoIsPreviewedSavedAndDeletedOrRetried() {
        val activity = launch()
        val fragment = activity.open(R.id.waterfallFXFragment) as WaterfallFXFragment
        // A 16-byte file in DCIM/<package> is enough for the video path, since nothing here
        // decodes it.
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), activity.packageName)
        folder.mkdirs()
        val video = File(folder, "time_warp_waterfall_1.mp4").apply { writeBytes(ByteArray(16)) }

        // The encoder hands over the finished file from its worker thread.
        val encoder = Thread { fragment.onFileReady(video) }
        // join makes sure onFileReady has returned before the main looper is polled for the
        // preview.
        encoder.start(); encoder.join()
        activity.waitFor("videoPreviewFragment")
        val preview = activity.current() as VideoPreviewFragment
        preview.requireView().findViewById<View>(R.id.buttonSave).performClick()
        activity.waitFor("disableExploreSuccessFragment")
        val success = activity.current() as DisableExploreSuccessFragment
        assertEquals(ScanType.VIDEO, success.args.scanType)
        // A video result reaches the success screen as a file URI with the VIDEO scan type.
        assertEquals(Uri.fromFile(video), success.args.uri)
        ShadowDialog.getLatestDialog()?.dismiss()

        // Delete goes through the toolbar menu item, which opens ConfirmDeleteDialogFragment as a
        // child of the success screen.
        success.onOptionsItemSelected(
            success.requireView().findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar).menu.findItem(R.id.actionDelete)
        )
        idle()
        val confirm = success.childFragmentManager.findFragmentByTag("ConfirmDeleteDialogFragment")!!
        confirm.requireView().findViewById<View>(R.id.buttonDelete).performClick()
        // The file's removal is polled for, since it may finish after the click returns;
        // afterwards the app lands back on the video preview.
        assertTrue(AppRun.runUntil(10_000) { !video.exists() })
        activity.waitFor("videoPreviewFragment")

        // Back on the preview asks to retry; retrying deletes the take and returns to the camera.
        val again = File(folder, "time_warp_waterfall_2.mp4").apply { writeBytes(ByteArray(16)) }
        activity.navController.navigate(R.id.videoPreviewFragment, app.adapters.VideoPreviewFragmentArgs(Uri.fromFile(again)).toBundle())
        idle()
        // Recorded before back, so the check below shows the retry added exactly one.
        val retries = ScanState.retryCount
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // Back on the preview opens the retry dialog, and its Retry button deletes this take.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonRetry).performClick()
        idle()
        assertEquals(retries + 1, ScanState.retryCount)
        assertFalse(again.exists())
    }

    @Test
    fun aTakeThatCannotBeWrittenRecordsNothingAndTheShutterStartsAgain() {
        // Registers an H.264 encoder so the video mode can record, which leaves the blocked folder
        // as the only cause of failure.
        avcEncoder()
        val activity = launch()
        val fragment = activity.open(R.id.waterfallFXFragment) as WaterfallFXFragment
        // A file has the app's DCIM folder's name, so no video can be written there.
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), activity.packageName)
            .apply { parentFile!!.mkdirs(); writeBytes(ByteArray(0)) }
        val root = fragment.requireView()
        fun shutter() = root.findViewById<View>(R.id.flCamera).performClick()
        root.findViewById<View>(R.id.imageSecondary).performClick()
        shutter()
        // Neither a recorder nor a countdown is left over after the failed start.
        assertNull(fragment.waterfallRecorder)
        assertNull(fragment.countDownTask)
        // The second tap leaves the confirm state and brings the controls back; the third starts again.
        shutter()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tabMode).visibility)
        shutter()
        // INVISIBLE, rather than GONE, is how the mode tabs hide once a new take starts.
        assertEquals(View.INVISIBLE, root.findViewById<View>(R.id.tabMode).visibility)
    }

    @Test
    fun leavingTheScreenDuringARecordingFinishesIt() {
        avcEncoder()
        val activity = launch()
        // This test reaches home through the normal start and navigates without popping, so back
        // returns to home.
        activity.waitFor("homeFragment")
        activity.navController.navigate(R.id.waterfallFXFragment)
        val fragment = activity.current() as WaterfallFXFragment
        fragment.requireView().findViewById<View>(R.id.imageSecondary).performClick()
        fragment.requireView().findViewById<View>(R.id.flCamera).performClick()
        // Recording has started: the recorder exists and holds a muxer.
        val recorder = fragment.waterfallRecorder!!
        assertNotNull(recorder.muxer)
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor("homeFragment")
        // The encoder loop ends and releases its encoder.
        assertTrue(AppRun.runUntil(5_000) { recorder.encoder == null })
    }

    @Test
    fun backFromTheSuccessScreenOffersTheGameWhenEligible() {
        // Turns the game feature on through remote config before launch.
        AppRun.remoteConfig("gaming_enabled" to true)
        val activity = launch()
        val args = DisableExploreSuccessFragmentArgs(Uri.parse("content://media/external/images/media/9"), ScanType.CAMERA)
        activity.open(R.id.disableExploreSuccessFragment, args.toBundle())
        idle()

        // Visits since home: the threshold (2 by default) is reached.
        GlobalContext.get().get<GamingFeatureState>().count = 2
        activity.onBackPressedDispatcher.onBackPressed()
        // The back press must have shown exactly one GamingPromotionDialog.
        val promotion = ShadowDialog.getShownDialogs().filterIsInstance<GamingPromotionDialog>().single()
        promotion.findViewById<View>(R.id.buttonPlay).performClick()
        // Play navigates to the game's level list.
        activity.waitFor("gamingLevelListFragment")
    }
}

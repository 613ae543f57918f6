/*
 * Drives the waterfall screen's frame analysis inside a Robolectric run of the whole app and
 * checks the canvas it builds. Each test opens the screen through the real launch path and resets
 * the fragment's size, slice thickness and orientation with use. It then pushes solid-colour
 * frames through feed and reads back sets of pixel colours by row or column band. The assertions
 * expect each frame's slice to appear at the centre one frame later, with older slices moving
 * outward by the slice thickness until they pass the edge.
 */
package camera

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.camera.helper.module.Orientation
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.waterfall.WaterfallFXFragment
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import data.ContentHost

/**
 * The waterfall scan's slice algorithm on the notes' worked case: frames of 4x8 (VERTICAL) or 8x4
 * (HORIZONTAL) with 2-px slices, fed to the screen's analyzer from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    shadows = [ShadowFrameTextureView::class, ShadowStillPreviewView::class],
    instrumentedPackages = ["androidx.camera.view"]
)
class WaterfallScanTest {
    /**
     * Its baseUrl is what setUp publishes through ContentHost.PROPERTY, and tearDown stops it.
     */
    private val server = ContentServer.start(0)
    /**
     * Four distinct colours, so a band holding one of them identifies exactly which fed frame drew
     * it.
     */
    private val c1 = Color.RED
    private val c2 = Color.GREEN
    private val c3 = Color.BLUE
    private val c4 = Color.YELLOW

    @Before
    fun setUp() {
        System.setProperty(ContentHost.PROPERTY, server.baseUrl())
        // The frame queue is shared state reached through CameraDevice, so frames left by an
        // earlier test must not be read here.
        CameraDevice.frames.clear()
        CameraDevice.noCamera()
    }

    @After
    fun tearDown() {
        AppRun.reset()
        server.stop()
        System.clearProperty(ContentHost.PROPERTY)
    }

    /**
     * Launches the app, waits for the splash to move on, then navigates to the waterfall screen
     * and returns the activity with the fragment now shown.
     */
    private fun openWaterfall(): Pair<MainActivity, WaterfallFXFragment> {
        val activity = AppRun.launch().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The splash routes on its own once its config and ad wait end: let it, or it lands over this screen.
        assertTrue(AppRun.runUntil(20_000) { AppRun.destination(activity) != "splashFragment" })
        // Popping the splash inclusively leaves the waterfall screen as the first entry on the
        // back stack.
        activity.navController.navigate(R.id.waterfallFXFragment, null, navOptions {
            popUpTo(R.id.splashFragment) { inclusive = true }
        })
        // Runs the pending navigation transaction, so primaryNavigationFragment below is already
        // the waterfall fragment.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as WaterfallFXFragment
        return activity to fragment
    }

    /**
     * Uses a new analyser per call and, for each colour, queues a solid bitmap of the fragment's
     * current frame size just before a matching proxy is analysed. The proxies are returned so
     * tests can check that each one was closed.
     */
    private fun WaterfallFXFragment.feed(vararg colors: Int): List<CameraDevice.Proxy> {
        val analyzer = WaterfallFrameAnalyzer()
        CameraDevice.stream(binding.previewView)
        return colors.map { color ->
            CameraDevice.frames.addLast(CameraDevice.solid(frameWidth, frameHeight, color))
            CameraDevice.Proxy(frameWidth, frameHeight).also { analyzer.analyze(it) }
        }
    }

    /**
     * Collects every distinct colour in rows from until to, with to excluded, so a one-element set
     * means the band is uniform. columns does the same across x.
     */
    private fun Bitmap.rows(from: Int, to: Int) = (from until to).flatMap { y -> (0 until width).map { x -> getPixel(x, y) } }.toSet()
    private fun Bitmap.columns(from: Int, to: Int) = (from until to).flatMap { x -> (0 until height).map { y -> getPixel(x, y) } }.toSet()

    /**
     * Puts the fragment in a known state: the new size, 2-px slices, the given orientation, no
     * slices or canvas yet, and the preview marked active.
     */
    private fun WaterfallFXFragment.use(width: Int, height: Int, orientation: Orientation) {
        frameWidth = width
        frameHeight = height
        sliceThickness = 2
        this.orientation = orientation
        slices.clear()
        waterfallBitmap = null
        isPreviewActive = true
    }

    @Test
    fun verticalSlicesFlowDownFromTheCentre() {
        val (_, fragment) = openWaterfall()
        fragment.use(4, 8, Orientation.VERTICAL)
        val t = Color.TRANSPARENT

        // After one frame the canvas exists but stays fully transparent, because a slice only
        // shows from the next frame on.
        val proxies = fragment.feed(c1)
        var canvas = fragment.waterfallBitmap!!
        assertEquals(setOf(t), canvas.rows(0, 8))

        fragment.feed(c2)
        // Read once here. The later checks on this same object expect the fragment to keep drawing
        // into it rather than replacing it.
        canvas = fragment.waterfallBitmap!!
        assertEquals(setOf(t), canvas.rows(0, 4))
        // Frame c1's 2-px slice sits at rows 4-6, the centre of 8 rows, and rows 0-4 stay empty.
        assertEquals(setOf(c1), canvas.rows(4, 6))
        assertEquals(setOf(t), canvas.rows(6, 8))

        fragment.feed(c3)
        assertEquals(setOf(t), canvas.rows(0, 4))
        assertEquals(setOf(c2), canvas.rows(4, 6))
        // Each frame pushes the band down by the thickness: c1 moves from rows 4-6 to rows 6-8.
        assertEquals(setOf(c1), canvas.rows(6, 8))

        fragment.feed(c4)
        assertEquals(setOf(t), canvas.rows(0, 4))
        // c1 would next land at rows 8-10, past the 8-row edge, so it is gone.
        assertEquals(setOf(c3), canvas.rows(4, 6))
        assertEquals(setOf(c2), canvas.rows(6, 8))

        // Every proxy must be closed, including the first one, which drew nothing.
        assertTrue(proxies.all { it.closed })
        // A vertical slice spans the full 4-px width and is 2 px high.
        assertEquals(4, fragment.latestSlice!!.width)
        assertEquals(2, fragment.latestSlice!!.height)
    }

    @Test
    fun horizontalSlicesFlowRightFromTheCentre() {
        val (_, fragment) = openWaterfall()
        fragment.use(8, 4, Orientation.HORIZONTAL)
        val t = Color.TRANSPARENT
        // After four frames, c3 is at columns 4-6 and c2 at 6-8. c4 is not drawn yet, and c1 has
        // passed column 8.
        fragment.feed(c1, c2, c3, c4)
        val canvas = fragment.waterfallBitmap!!
        assertEquals(setOf(t), canvas.columns(0, 4))
        assertEquals(setOf(c3), canvas.columns(4, 6))
        assertEquals(setOf(c2), canvas.columns(6, 8))
        assertEquals(2, fragment.latestSlice!!.width)
        assertEquals(4, fragment.latestSlice!!.height)
    }

    @Test
    fun slicesStopWhileThePreviewIsInactiveAndTheModeSwitchClearsThem() {
        val (_, fragment) = openWaterfall()
        fragment.use(4, 8, Orientation.VERTICAL)
        fragment.feed(c1, c2)
        fragment.isPreviewActive = false
        // A frame sent while the preview is inactive is still closed but draws nothing, so rows
        // 4-6 keep c1.
        val closed = fragment.feed(c3)
        assertTrue(closed.single().closed)
        assertEquals(setOf(c1), fragment.waterfallBitmap!!.rows(4, 6))
        // The mode switch turns VERTICAL into HORIZONTAL and empties both the slice list and the
        // canvas.
        fragment.onModeChanged()
        assertEquals(Orientation.HORIZONTAL, fragment.orientation)
        assertTrue(fragment.slices.isEmpty())
        assertEquals(setOf(Color.TRANSPARENT), fragment.waterfallBitmap!!.rows(0, 8))
    }
}

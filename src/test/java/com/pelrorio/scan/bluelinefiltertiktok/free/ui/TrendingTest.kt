/*
 * Robolectric tests that launch the app against a local ContentServer, selected through the
 * ContentHost.PROPERTY system property. They check each place the trending catalogue appears: the
 * classic home's trending tab, the new home's trending row and its preview, the trending list
 * screen, and the sheet the camera shows after a retried recording. Helpers launch with
 * configuration pairs that pick the classic or the new home, wait for the expected destination,
 * and return the fragment under test. mainFragment reads the main nav host's primary fragment.
 * Each test instance starts its own server, and tearDown stops it and clears the property.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.adapters.TrendingVideoBottomSheet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.HomeSectionAdapter
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import data.ContentHost

/**
 * J13: the trending tab, the trending preview and its filter routing, the trending list screen and
 * the trending sheet (shown by the camera after a retried recording), from the app's start with the
 * content stand-in serving the catalogue.
 */
@RunWith(RobolectricTestRunner::class)
class TrendingTest {
    /**
     * Port 0 is passed to start, so tests never build the address by hand and always read it back
     * through baseUrl.
     */
    private val server = ContentServer.start(0)
    private lateinit var activity: MainActivity
    /**
     * These are the three names the catalogue must show. Comparing them as a set makes the checks
     * independent of display order.
     */
    private val catalogue = setOf("Wave Warp", "Mirror Line", "Waterfall Drop")

    @After
    fun tearDown() {
        AppRun.reset()
        server.stop()
        // The property is cleared so a later launch does not point at this instance's stopped
        // server.
        System.clearProperty(ContentHost.PROPERTY)
    }

    /**
     * The primary navigation fragment of the main nav host is the current top-level destination.
     * The cast throws if the container does not hold a NavHostFragment.
     */
    private fun mainFragment(): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** The classic home opens on its trending tab (ui/NewLibraryFragment, the inner graph's start). */
    private fun openTrendingTab(serverUp: Boolean = true): NewLibraryFragment {
        // a port nothing listens on stands for the server being down
        System.setProperty(ContentHost.PROPERTY, if (serverUp) server.baseUrl() else "http://127.0.0.1:1/")
        // test_ui_3_3 false picks the classic home, filter_2_enabled false sends the FAB to the
        // camera, and retry_record_enabled makes the retry button appear.
        AppRun.remoteConfig("test_ui_3_3" to false, "filter_2_enabled" to false, "retry_record_enabled" to true)
        activity = AppRun.launch().get()
        assertTrue(AppRun.runUntil(30_000) { AppRun.destination(activity) == "homeFragment" })
        val home = mainFragment()!!
        // The tabs live in a second NavHostFragment inside the home fragment. Its start
        // destination is NewLibraryFragment, which is polled for.
        val inner = home.childFragmentManager.findFragmentById(R.id.home_nav_fragment) as NavHostFragment
        assertTrue(AppRun.runUntil(5_000) { inner.childFragmentManager.primaryNavigationFragment is NewLibraryFragment })
        return inner.childFragmentManager.primaryNavigationFragment as NewLibraryFragment
    }

    private fun grid(fragment: Fragment) = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerTrendingVideo)

    private fun names(list: RecyclerView): Set<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textView).text.toString() }.toSet()

    /** Starts the app on the new home (test_ui_3_3 on) and waits for its rows. */
    private fun openNewHome(): Fragment {
        System.setProperty(ContentHost.PROPERTY, server.baseUrl())
        AppRun.remoteConfig("test_ui_3_3" to true)
        activity = AppRun.launch().get()
        assertTrue(AppRun.runUntil(30_000) { AppRun.destination(activity) == "newHomeFragment" })
        val home = mainFragment()!!
        val rows = home.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The wait needs two things: section data in the adapter, and a bound first row whose
        // inner card list can be searched.
        assertTrue(AppRun.runUntil(10_000) {
            (rows.adapter as HomeSectionAdapter).items.isNotEmpty() && rows.findViewHolderForAdapterPosition(0) != null
        })
        return home
    }

    /** Opens the preview of the trending video called [name] from the new home's trending row. */
    private fun openPreview(name: String): TrendingPreviewFragment {
        val home = openNewHome()
        val rows = home.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Section 0 of the new home is taken to be the trending row, and its items give the card
        // positions.
        val trending = (rows.adapter as HomeSectionAdapter).items[0].items
        val cards = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rv_card)
        // indexOfFirst gives -1 when the name is missing. The lookup below then finds no holder
        // and the !! throws.
        val position = trending.indexOfFirst { it.name == name }
        AppRun.runUntil(1_000) { cards.findViewHolderForAdapterPosition(position) != null }
        cards.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertTrue(AppRun.runUntil(5_000) { mainFragment() is TrendingPreviewFragment })
        return mainFragment() as TrendingPreviewFragment
    }

    @Test
    fun trendingTabListsTheCatalogueAndAnItemPlaysInThePreview() {
        val tab = openTrendingTab()
        val grid = grid(tab)
        assertTrue(AppRun.runUntil(10_000) { grid.childCount == 3 })
        assertEquals(catalogue, names(grid))
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.progressBar).visibility)

        grid.getChildAt(0).performClick()
        assertTrue(AppRun.runUntil(5_000) { mainFragment() is TrendingPreviewFragment })
        val preview = mainFragment() as TrendingPreviewFragment
        assertTrue(AppRun.runUntil(5_000) {
            // The player's URI must be the server's base URL plus the relative media path, so
            // baseUrl is expected to end with a slash.
            preview.videoPlayer().player?.currentMediaItem?.playbackProperties?.uri.toString() ==
                server.baseUrl() + "media/main/videos/sample.mp4"
        })
    }

    @Test
    fun tryOnAWaterfallVideoOpensTheWaterfallScan() {
        val preview = openPreview("Waterfall Drop")
        // filterName is filled in after the preview loads, so it is polled briefly before
        // comparing.
        AppRun.runUntil(1_000) { preview.filterName.isNotEmpty() }
        assertEquals("waterfall", preview.filterName)
        preview.requireView().findViewById<View>(R.id.buttonTry).performClick()
        // A waterfall filter routes to waterfallFXFragment, while timewarp1 in the next test
        // routes to cameraFragment.
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "waterfallFXFragment" })
    }

    @Test
    fun tryOnATimeWarpVideoOpensTheCamera() {
        val preview = openPreview("Wave Warp")
        AppRun.runUntil(1_000) { preview.filterName.isNotEmpty() }
        assertEquals("timewarp1", preview.filterName)
        preview.requireView().findViewById<View>(R.id.buttonTry).performClick()
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "cameraFragment" })
    }

    /**
     * From the classic home: the FAB (filter chooser off) opens the time-warp camera, a 3 s video is
     * recorded and retried on its preview; the camera then shows the trending sheet.
     */
    private fun retryARecording(): TrendingVideoBottomSheet {
        HomeFlow.grantCameraPermissions()
        // PREF_LINE_SPEED is written with commit, which is synchronous, so the camera reads 3000
        // when it opens.
        activity.getSharedPreferences("CameraSettingsPref", Context.MODE_PRIVATE).edit().putInt("PREF_LINE_SPEED", 3000).commit()
        activity.findViewById<View>(R.id.fab).performClick()
        // The nullable lookup lets the poll return false until the camera layout exists, instead
        // of throwing.
        assertTrue(AppRun.runUntil(10_000) { activity.findViewById<View?>(R.id.flCamera) != null })
        HomeFlow.idle()
        activity.findViewById<View>(R.id.imageSecondary).performClick()
        activity.findViewById<View>(R.id.flCamera).performClick()
        assertTrue(AppRun.runUntil(15_000) { AppRun.destination(activity) == "videoPreviewFragment" })
        HomeFlow.idle()
        val retry = mainFragment()!!.requireView().findViewById<View>(R.id.buttonRetry)
        assertTrue(retry.isShown) // remote retry_record_enabled
        retry.performClick()
        // The confirmation dialog reuses the buttonRetry id, and confirming it returns to
        // cameraFragment.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonRetry).performClick()
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "cameraFragment" })
        HomeFlow.idle()
        // The sheet is found by its tag in the camera fragment's child fragment manager. A
        // different fragment or tag fails on the cast.
        return mainFragment()!!.childFragmentManager.findFragmentByTag("TrendingVideoBottomSheetFragment") as TrendingVideoBottomSheet
    }

    @Test
    fun theTrendingListScreenListsTheCatalogue() {
        // Setting selectedItemId routes through the bottom bar's selection handling, like a tap.
        openNewHome().requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationBar)
            .selectedItemId = R.id.actionNewHomeTrending
        assertTrue(AppRun.runUntil(5_000) { mainFragment() is TrendingVideoListFragment })
        assertEquals("trendingListFragment", AppRun.destination(activity))
        val list = mainFragment()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(AppRun.runUntil(10_000) { list.childCount == 3 })
        assertEquals(catalogue, names(list))
    }

    @Test
    fun aRetriedRecordingBringsTheTrendingSheetWithTheCatalogue() {
        openTrendingTab()
        val sheet = retryARecording()
        // The sheet's view can still be null right after the camera opens, so the lookup uses safe
        // calls inside the poll.
        assertTrue(AppRun.runUntil(10_000) { sheet.view?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 3 })
        assertEquals(catalogue, names(sheet.requireView().findViewById(R.id.recyclerView)))
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun withTheServerDownTheTrendingTabAndTheSheetKeepTheirSpinners() {
        val tab = openTrendingTab(serverUp = false)
        AppRun.runUntil(3_000) { false }
        // With nothing listening, after 3 s the grid is still empty and the progress bar is still
        // shown.
        assertEquals(0, grid(tab).adapter!!.itemCount)
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.progressBar).visibility)

        // The retry flow does not depend on content, so the sheet still opens with the server down
        // and keeps its spinner.
        val sheet = retryARecording()
        AppRun.runUntil(3_000) { false }
        assertEquals(0, sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.progressBar).visibility)
    }
}

/*
 * Drives the app under Robolectric from launch into the new home screen, with a local content
 * server supplying the catalogue and FakeMediaStore holding gallery pictures. Each test first
 * seeds pictures with addPictures. Then openNewHome sets the remote flag, launches MainActivity
 * and waits for the trending row and a non-empty gallery row. After that, current, rows and
 * cardsOf read the live fragment and its RecyclerViews. setUp must publish the server URL and
 * register the media provider before launch, and tearDown resets AppRun, stops the server and
 * clears the property so the next test starts fresh.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui.home

import android.content.ContentValues
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.adapters.ExitAppBottomSheet
import app.rating.RatingPromptBottomSheet
import com.camera.helper.module.Filter
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.TrendingPreviewFragment
import com.veltelix.ads.NativeAdView
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import data.ContentHost
import data.FakeMediaStore

/**
 * J7: the new home (test_ui_3_3 on) from the app's start, with the content stand-in serving the
 * catalogue (3 experts, 3 trending videos) and a test MediaStore holding the app's pictures.
 */
@RunWith(RobolectricTestRunner::class)
class NewHomeTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server, published in
     * setUp and stopped in tearDown.
     */
    private val server = ContentServer.start(0)
    /**
     * Assigned only in openNewHome; current, rows and cardsOf read it, so calling them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // activities get real activity contexts, associated with a display, as on a device
        System.setProperty(ContentHost.PROPERTY, server.baseUrl())
        // Registered under the MediaStore authority so both the app's resolver calls and
        // addPictures' inserts land in FakeMediaStore's SQLite tables.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
    }

    @After
    fun tearDown() {
        AppRun.reset()
        server.stop()
        System.clearProperty(ContentHost.PROPERTY)
    }

    private fun addPictures(count: Int) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Each insert adds one images row with only a relative path and a date set; _id comes from
        // the table's autoincrement.
        repeat(count) { i ->
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/${app.packageName}/")
                // Dates differ per picture: for count 3 they are 1000, 1001 and 1002, so any sort
                // by date has a fixed order.
                put(MediaStore.MediaColumns.DATE_ADDED, 1000L + i)
            })
        }
    }

    /**
     * Resolves the fragment on screen through the NavHostFragment's child manager; the cast throws
     * if the host is absent, and the result is null before any destination is shown.
     */
    private fun current(): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * Every step is a safe call, so an absent fragment, view or list, or a different adapter type,
     * yields an empty list and polling conditions just stay false instead of throwing.
     */
    private fun rows(): List<VideoItem> =
        ((current()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? HomeSectionAdapter)?.items).orEmpty()

    /** Starts the app with the new home and waits for the catalogue and gallery rows. */
    private fun openNewHome() {
        // Set before launch so the value is already there when the app starts.
        AppRun.remoteConfig("test_ui_3_3" to true)
        activity = AppRun.launch().get()
        assertTrue(AppRun.runUntil(30_000) { AppRun.destination(activity) == "newHomeFragment" })
        assertTrue(AppRun.runUntil(20_000) {
            // Both rows must be present and the gallery row must hold items, so every test adds at
            // least one picture first or this wait fails after 20 s.
            rows().any { it.filter == Filter.TRENDING } && rows().any { it.filter == Filter.GALLERY && it.items.isNotEmpty() }
        })
        // A condition that never holds makes this a plain 500 ms wait, letting pending layout and
        // binding settle before assertions.
        AppRun.runUntil(500) { false }
    }

    /** The card list of the row showing [filter]'s header, as laid out on screen. */
    private fun cardsOf(filter: Filter): RecyclerView {
        val list = current()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // An absent filter gives -1, no view holder is found and the !! below fails the test.
        val position = rows().indexOfFirst { it.filter == filter }
        // The outer list recycles rows, so the row is scrolled into place and the wait below lets
        // it bind before its inner rv_card list is read.
        list.scrollToPosition(position)
        AppRun.runUntil(500) { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.rv_card)
    }

    @Test
    fun newHomeShowsTheCatalogueRowsAndTheGalleryRow() {
        addPictures(2)
        openNewHome()

        val rows = rows()
        // Trending is the first row; its names are compared as a set, so their order does not
        // matter.
        assertEquals(Filter.TRENDING, rows.first().filter)
        assertEquals(setOf("Wave Warp", "Mirror Line", "Waterfall Drop"), rows.first().items.map { it.name }.toSet())
        // subList(1, 4) takes indices 1 to 3, the three rows right after trending.
        assertEquals(listOf(Filter.TIME_WARP_1, Filter.TIME_WARP_2, Filter.WATERFALL), rows.subList(1, 4).map { it.filter })
        assertEquals(Filter.GALLERY, rows.last().filter)
        // Two seeded pictures give a gallery row of exactly two items.
        assertEquals(2, rows.last().items.size)
        // Three trending videos stay under the five-card cap, so the card list shows all three.
        assertEquals(3, cardsOf(Filter.TRENDING).adapter!!.itemCount)
    }

    @Test
    fun aRowShowsAtMostFiveCardsTheFifthBeingSeeMore() {
        // Seven pictures exceed the five-card cap, so the gallery row is cut down while trending's
        // three are not.
        addPictures(7)
        openNewHome()

        val gallery = cardsOf(Filter.GALLERY).adapter!!
        assertEquals(5, gallery.itemCount)
        // Seven items give four cards of view type 0 and a fifth of type 1, the see-more card
        // named in the test.
        assertEquals(listOf(0, 0, 0, 0, 1), (0 until 5).map { gallery.getItemViewType(it) })
        val trending = cardsOf(Filter.TRENDING).adapter!!
        assertEquals(3, trending.itemCount)
        // Three items stay under the cap, so no see-more card is added.
        assertTrue((0 until 3).all { trending.getItemViewType(it) == 0 })
    }

    @Test
    fun seeMoreOpensTheSectionLibraryWithAllItemsAndACardItsPreview() {
        addPictures(1)
        openNewHome()

        val list = current()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Position 0 is the trending row, so its header leads to the library of trending videos.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.text_header).performClick()
        assertTrue(AppRun.runUntil(5_000) { current() is NewLibraryFragment && current()!!.view != null })
        assertEquals("libraryFragment", AppRun.destination(activity))
        val grid = current()!!.requireView().findViewById<RecyclerView>(R.id.recyclerTrendingVideo)
        // Both the adapter count and the laid-out children must reach three, so the first child
        // exists to be clicked.
        assertTrue(AppRun.runUntil(5_000) { grid.adapter?.itemCount == 3 && grid.childCount == 3 })

        grid.getChildAt(0).performClick()
        assertTrue(AppRun.runUntil(5_000) { current() is TrendingPreviewFragment })
        assertEquals("trendingPreviewFragment", AppRun.destination(activity))
        val preview = current() as TrendingPreviewFragment
        assertTrue(AppRun.runUntil(5_000) {
            // A null uri becomes the string "null", so the condition stays false until the player
            // holds a media item from the server's media/main/ path.
            preview.videoPlayer().player?.currentMediaItem?.playbackProperties?.uri.toString()
                .startsWith(server.baseUrl() + "media/main/")
        })
    }

    @Test
    fun backShowsTheRatingPromptThenTheExitSheetAndALowRatingSkipsItNextTime() {
        addPictures(1)
        openNewHome()
        val home = current()!!

        // The first back press on home shows the rating prompt in home's child fragment manager
        // instead of leaving.
        activity.onBackPressedDispatcher.onBackPressed()
        AppRun.runUntil(1_000) { home.childFragmentManager.findFragmentByTag("RateAppBottomSheetFragment") != null }
        val rating = home.childFragmentManager.findFragmentByTag("RateAppBottomSheetFragment") as RatingPromptBottomSheet
        // binding is only usable once the prompt's view exists.
        AppRun.runUntil(500) { rating.view != null }
        // The native-ad slot home gives the prompt sits on top; with no ad filled it stays hidden.
        assertEquals(View.GONE, (rating.binding!!.root.getChildAt(0) as NativeAdView).visibility)
        // A rating of 2, submitted with btn_rate, is recorded as one low rating in
        // RateAppSettingPref.
        rating.binding!!.ratingBar.onRate(2)
        rating.requireView().findViewById<View>(R.id.btn_rate).performClick()
        AppRun.runUntil(1_000) { false }
        assertEquals(1, activity.getSharedPreferences("RateAppSettingPref", 0).getInt("PREF_RATE_LOW_COUNT", 0))

        // the second back skips the prompt and goes to the exit sheet
        activity.onBackPressedDispatcher.onBackPressed()
        AppRun.runUntil(1_000) { home.childFragmentManager.findFragmentByTag("ExitAppBottomSheetFragment") != null }
        val exit = home.childFragmentManager.findFragmentByTag("ExitAppBottomSheetFragment") as ExitAppBottomSheet
        // Passes when the prompt was never added or is no longer added; the nullable cast keeps an
        // absent fragment from throwing.
        assertTrue((home.childFragmentManager.findFragmentByTag("RateAppBottomSheetFragment") as DialogFragment?)?.isAdded != true)
        AppRun.runUntil(500) { exit.view != null }
        exit.requireView().findViewById<View>(R.id.btn_exit).performClick()
        // Confirming on the exit sheet navigates to exitFragment.
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "exitFragment" })
    }

    @Test
    fun laterOnTheRatingPromptShowsTheExitSheet() {
        addPictures(1)
        openNewHome()
        val home = current()!!

        activity.onBackPressedDispatcher.onBackPressed()
        AppRun.runUntil(1_000) { home.childFragmentManager.findFragmentByTag("RateAppBottomSheetFragment") != null }
        val rating = home.childFragmentManager.findFragmentByTag("RateAppBottomSheetFragment") as RatingPromptBottomSheet
        AppRun.runUntil(500) { rating.view != null }
        // While the prompt is up, the exit sheet has not been created yet.
        assertNull(home.childFragmentManager.findFragmentByTag("ExitAppBottomSheetFragment"))
        // Choosing later opens the exit sheet, which must appear within 1 s.
        rating.requireView().findViewById<View>(R.id.btn_later).performClick()
        assertTrue(AppRun.runUntil(1_000) { home.childFragmentManager.findFragmentByTag("ExitAppBottomSheetFragment") != null })
        assertNotNull(home.childFragmentManager.findFragmentByTag("ExitAppBottomSheetFragment"))
    }
}

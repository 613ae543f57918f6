/*
 * Shared steps for tests that begin at home. start() brings up a ContentServer whose URL goes into
 * a system property, applies remote config, launches and waits up to 60 s for homeFragment. stop()
 * tears that down. The one server field is the shared state between them, so stop() must follow
 * each start(). Lookups go from the main NavHostFragment's primary fragment to HomeFragment, then
 * to its nested tab host and that host's primary fragment. addMedia mounts FakeMediaStore and
 * fills it.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageButton
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import contentserver.ContentServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import data.ContentHost
import data.FakeMediaStore

/** Steps shared by the home, gallery and settings tests: start the app to home, look at its tabs. */
object HomeFlow {
    /**
     * Holds the server of the latest start(); a second start() without stop() replaces the
     * reference and leaves the earlier server running.
     */
    private var server: ContentServer? = null

    /** Starts the app (by [intent] if given) with [config] as remote values and lets the splash run until home shows. */
    fun start(vararg config: Pair<String, Any>, intent: Intent? = null): MainActivity {
        server = ContentServer.start(0).also { System.setProperty(ContentHost.PROPERTY, it.baseUrl()) }
        AppRun.remoteConfig(*config)
        val activity = AppRun.launch(intent).get()
        // Any remote values must already be applied before launch, since they can change the
        // splash's route.
        assertTrue(AppRun.runUntil(60_000) { AppRun.destination(activity) == "homeFragment" })
        // Home is given a further 500 ms to lay out its tabs before the caller uses them.
        idle()
        return activity
    }

    fun stop() {
        server?.stop()
        server = null
        System.clearProperty(ContentHost.PROPERTY)
    }

    fun idle(ms: Long = 500) {
        // The predicate never holds, so this always waits out the full time.
        AppRun.runUntil(ms) { false }
    }

    /**
     * The main host's primary navigation fragment is the screen currently shown, or null if none
     * is set.
     */
    fun screen(activity: MainActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * The cast throws if the current screen is not HomeFragment, so call this only while home is
     * shown.
     */
    fun home(activity: MainActivity): HomeFragment = screen(activity) as HomeFragment

    private fun tabHost(activity: MainActivity): NavHostFragment =
        home(activity).childFragmentManager.findFragmentById(R.id.home_nav_fragment) as NavHostFragment

    fun tabs(activity: MainActivity): NavController = tabHost(activity).navController

    fun tab(activity: MainActivity): Fragment? = tabHost(activity).childFragmentManager.primaryNavigationFragment

    /** Taps the bottom bar item [id] and waits until its tab is shown. */
    fun selectTab(activity: MainActivity, id: Int) {
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationBar)
        bar.findViewById<View>(id).performClick()
        // The bottom bar item ids must equal the tab destination ids, or this wait times out.
        assertTrue(AppRun.runUntil(5_000) { tabs(activity).currentDestination?.id == id })
        idle()
    }

    /** From home: the gallery tab, then its toolbar's settings icon; waits for the settings screen. */
    fun openSettings(activity: MainActivity) {
        selectTab(activity, R.id.actionGallery)
        clickNavigation(tab(activity)!!.requireView().findViewById(R.id.toolbar))
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "oldSettingsFragment" })
        idle()
    }

    /** Taps [toolbar]'s navigation icon. */
    fun clickNavigation(toolbar: MaterialToolbar) {
        // The navigation icon is found as the first ImageButton child; first() throws if the
        // toolbar has none.
        toolbar.children.first { it is ImageButton }.performClick()
    }

    fun grantCameraPermissions() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        )
    }

    /** A device MediaStore (the test provider) holding [images] pictures and [videos] videos saved by the app. */
    fun addMedia(images: Int, videos: Int): List<Uri> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The provider is mounted on every call, so addMedia(0, 0) still gives an empty
        // MediaStore.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        val uris = mutableListOf<Uri>()
        // Each inserted row gets the next DATE_ADDED value. With three pictures and one video, the
        // pictures get 1_700_000_000 to 1_700_000_002 and the video gets 1_700_000_003.
        var added = 1_700_000_000L
        fun add(collection: Uri, name: String, mime: String) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, mime)
                // The path is the app's own DCIM folder, which is what the gallery lists.
                put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/${app.packageName}/")
                put(MediaStore.MediaColumns.DATE_ADDED, added++)
            }
            // The returned URIs are in insertion order: all pictures first, then the videos.
            uris.add(app.contentResolver.insert(collection, values)!!)
        }
        repeat(images) { add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "scan_$it.jpg", "image/jpeg") }
        // Numbering starts again for videos, so scan_0 names both a .jpg and a .mp4.
        repeat(videos) { add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "scan_$it.mp4", "video/mp4") }
        return uris
    }

    /**
     * Counts every row in the collection with no filter; use() closes the cursor, and a null
     * cursor throws.
     */
    fun count(collection: Uri): Int =
        ApplicationProvider.getApplicationContext<Application>().contentResolver
            .query(collection, null, null, null, null)!!.use { it.count }
}

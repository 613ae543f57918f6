/*
 * Drives the time-warp camera through MainActivity. setUp points content at a local server and
 * grants camera and audio permissions. It sets a 3 s line speed in "CameraSettingsPref" and turns
 * music on. It then launches, mounts FakeMediaStore as the MediaStore authority, waits to leave
 * the splash, picks TIME_WARP_1 and navigates to cameraFragment. Tests act through click(), which
 * waits for a view, clicks it and lets 300 ms pass. They check stored settings, visible views and
 * the destination the camera reaches.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.adapters.SongSelectorFragment
import app.timewarp.FilterHolder
import com.camera.helper.module.Filter
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import data.ContentHost
import data.FakeMediaStore
import java.io.File

/**
 * The time-warp camera from MainActivity: settings taps are stored, a song from the device shows in
 * the music bar, and captures reach their previews (the photo after the 3 s timer's countdown, the
 * video when the recording's sweep ends); back during a recording discards it.
 */
@RunWith(RobolectricTestRunner::class)
class CameraFlowTest {
    /**
     * Each test instance starts its own server, which tearDown stops.
     */
    private val server = ContentServer.start(0)
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Kept as a controller so one test can recreate the activity; `activity` must then be reread
     * from it.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    /**
     * A getter, so each use fetches the settings file afresh instead of holding one instance.
     */
    private val prefs get() = app.getSharedPreferences("CameraSettingsPref", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        System.setProperty(ContentHost.PROPERTY, server.baseUrl())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // A 3 s sweep keeps the capture short.
        prefs.edit().putInt("PREF_LINE_SPEED", 3000).apply()
        AppRun.remoteConfig("enable_music" to true)
        controller = AppRun.launch()
        activity = controller.get()
        // The media provider is mounted before any capture or song lookup reaches MediaStore.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        // The result is not asserted; the wait only gives the splash time to finish before the
        // camera is opened by hand.
        AppRun.runUntil(20_000) { AppRun.destination(activity) != "splashFragment" }
        // Set before navigating, so the camera opens with this filter.
        FilterHolder.currentFilter = Filter.TIME_WARP_1
        activity.navController.navigate(R.id.cameraFragment)
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "cameraFragment" })
        // The camera's view is created after the destination changes, so its presence is awaited
        // separately.
        assertTrue(AppRun.runUntil(5_000) { activity.findViewById<View?>(R.id.flCamera) != null })
    }

    @After
    fun tearDown() {
        AppRun.reset()
        server.stop()
        System.clearProperty(ContentHost.PROPERTY)
    }

    /**
     * Waits up to 5 s for the view, since it may appear after a navigation or state change. The
     * fixed 300 ms afterwards lets the click's effects run before the next assert.
     */
    private fun click(id: Int) {
        AppRun.runUntil(5_000) { activity.findViewById<View?>(id) != null }
        activity.findViewById<View>(id).performClick()
        AppRun.runUntil(300) { false }
    }

    @Test
    fun settingsTapsAreStored() {
        click(R.id.ivTimer)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.timerSettingLayout).visibility)
        // The 5 s choice is stored in milliseconds, 5000, and closes the timer panel.
        click(R.id.llTimer5s)
        assertEquals(5000, prefs.getInt("PREF_WAITING_TIME", 0))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.timerSettingLayout).visibility)
        click(R.id.textHorizontal)
        // Horizontal orientation is stored as 0; the default of -1 tells an absent key apart from
        // it.
        assertEquals(0, prefs.getInt("PREF_ORIENTATION", -1))
        assertEquals("Orientation changed : From left to right", ShadowToast.getTextOfLatestToast())
        click(R.id.ivSpeed)
        val slider = activity.findViewById<android.widget.SeekBar>(R.id.seekBarLineSpeed)
        // The listener is called directly with fromUser true. Progress 4 must store 7000 ms and
        // show "7s".
        shadowOf(slider).onSeekBarChangeListener.onProgressChanged(slider, 4, true)
        assertEquals(7000, prefs.getInt("PREF_LINE_SPEED", 0))
        assertEquals("7s", activity.findViewById<TextView>(R.id.textLineSpeed).text.toString())
    }

    @Test
    fun aSongFromTheDeviceShowsInTheMusicBar() {
        // The song row is inserted with an is_music flag of 1 and a file path.
        app.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("title", "Night drive"); put("artist", "Someone"); put("is_music", 1); put("_data", "/music/n.mp3")
        })
        // The device's player for that song (Robolectric's MediaPlayer needs to be told about it).
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
            org.robolectric.shadows.util.DataSource.toDataSource(app, android.content.ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1)),
            org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0)
        )
        click(R.id.ivAddMusic)
        // The song list is in the music sheet's own window.
        fun songs() = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<RecyclerView?>(R.id.recyclerView)
        // The sheet opens in a dialog, so its list is looked up in the latest dialog, not in the
        // activity.
        assertTrue(AppRun.runUntil(3_000) { songs()?.findViewHolderForAdapterPosition(0) != null })
        songs()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Gives the selection 500 ms to reach the camera screen before its music bar is read.
        AppRun.runUntil(500) { false }
        assertEquals("Night drive", activity.findViewById<TextView>(R.id.textSongName).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.selectedMusicLayout).visibility)
    }

    @Test
    fun theMusicSheetKeepsOneSongListWhenRecreated() {
        click(R.id.ivAddMusic)
        // Recreating the activity rebuilds the fragments, so `activity` is reread and the sheet is
        // found again by its tag.
        controller.recreate()
        activity = controller.get()
        AppRun.runUntil(500) { false }
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val sheet = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.findFragmentByTag("SongTrimmerBottomSheet")!!
        // Restoring the sheet must leave exactly one SongSelectorFragment among its children, not
        // a restored one plus a new one.
        assertEquals(1, sheet.childFragmentManager.fragments.count { it is SongSelectorFragment })
    }

    @Test
    fun systemBackReturnsToTheHomeBelowOrOpensIt() {
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppRun.runUntil(20_000) { AppRun.destination(activity) == "homeFragment" })
        // After back, the home that was reached is not sitting on top of an older home entry.
        assertNotEquals(R.id.homeFragment, activity.navController.previousBackStackEntry?.destination?.id)
        // With no home below the camera, back opens it.
        activity.navController.navigate(R.id.cameraFragment, null, navOptions { popUpTo(R.id.homeFragment) { inclusive = true } })
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "cameraFragment" })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppRun.runUntil(20_000) { AppRun.destination(activity) == "homeFragment" })
    }

    @Test
    fun photoWithTheThreeSecondTimerOpensItsPreview() {
        click(R.id.ivTimer)
        click(R.id.llTimer3s)
        click(R.id.flCamera)
        // After 1.2 s of the 3 s countdown, the counter shows 3 or 2, depending on when it ticks.
        AppRun.runUntil(1_200) { false }
        val timer = activity.findViewById<TextView>(R.id.textTimer)
        assertEquals(View.VISIBLE, timer.visibility)
        assertTrue(timer.text.toString() in listOf("2", "3"))
        assertTrue(AppRun.runUntil(15_000) { AppRun.destination(activity) == "imagePreviewFragment" })
        val uri = activity.navController.currentBackStackEntry!!.arguments!!.get("uri")
        // The preview receives a content URI in MediaStore's external images collection.
        assertTrue(uri.toString().startsWith("content://media/external/images/media/"))
    }

    @Test
    fun videoModeOpensTheVideoPreview() {
        // After this toggle the mode label reads the video title.
        click(R.id.imageSecondary)
        assertEquals(activity.getString(R.string.title_video),
            activity.findViewById<TextView>(R.id.textCameraStyle).text.toString())
        click(R.id.flCamera)
        assertTrue(AppRun.runUntil(15_000) { AppRun.destination(activity) == "videoPreviewFragment" })
    }

    @Test
    fun backDuringARecordingStopsItDeletesItsFileAndStaysOnTheCamera() {
        // Recordings are looked for in DCIM/<package name> on shared storage.
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), app.packageName)
        fun takes() = folder.listFiles().orEmpty().filter { it.name.startsWith("time_warp_video_") }
        // Files already there are subtracted later, so only this test's take is checked.
        val earlier = takes()
        click(R.id.imageSecondary)
        click(R.id.flCamera)
        AppRun.runUntil(1_000) { false }
        // A second after recording starts, exactly one new time_warp_video_ file must exist.
        val take = (takes() - earlier).single()
        activity.onBackPressedDispatcher.onBackPressed()
        // Four seconds is longer than the 3 s sweep, so a recording that kept going would have
        // finished and been kept.
        AppRun.runUntil(4_000) { false }
        assertFalse(take.exists())
        assertEquals("cameraFragment", AppRun.destination(activity))
    }
}

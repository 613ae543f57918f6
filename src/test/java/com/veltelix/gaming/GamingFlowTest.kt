/*
 * Drives the level game under Robolectric from MainActivity. setUp publishes the content server
 * URL, grants camera, audio and storage permissions and turns on the gaming flag before launching.
 * It then registers FakeMediaStore and waits out the splash, so each test starts from an app
 * already past startup. Tests navigate into the gaming graph, then list, view and clickLevel wait
 * for the map or a view and tap map rows by level number. Progress lives in GameProgressStore's
 * shared preferences, which one test reads after playing and the other seeds before opening the
 * map.
 */
package com.veltelix.gaming

import android.Manifest
import android.app.Application
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import app.progress.GameProgressStore
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.veltelix.gaming.module.data.model.GameLevel
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import data.ContentHost
import data.FakeMediaStore

/**
 * The level game from MainActivity: the map opens with level 1 only; a locked level answers with a
 * toast; level 1 is played through its guide, the camera (3 s countdown, engine sweep) and the
 * success screen; Next stores level 2 and the map unlocks it; after level 10 the champion shows.
 */
@RunWith(RobolectricTestRunner::class)
class GamingFlowTest {
    private val server = ContentServer.start(0)
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        System.setProperty(ContentHost.PROPERTY, server.baseUrl())
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<Application>()
        // Granted before launch so the camera and saving steps find these permissions already
        // held.
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Remote values are set before launch so the app starts with the game turned on.
        AppRun.remoteConfig("gaming_enabled" to true)
        activity = AppRun.launch().get()
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        // Let the splash finish its own navigation first.
        AppRun.runUntil(20_000) { AppRun.destination(activity) != "splashFragment" }
    }

    @After
    fun tearDown() {
        AppRun.reset()
        server.stop()
        System.clearProperty(ContentHost.PROPERTY)
    }

    private fun list(): RecyclerView {
        // Waits until the map's adapter holds all 12 rows; after 5 s it returns the list anyway
        // and later assertions fail instead.
        AppRun.runUntil(5_000) { activity.findViewById<RecyclerView?>(R.id.recyclerView)?.adapter?.itemCount == 12 }
        return activity.findViewById(R.id.recyclerView)
    }

    private fun view(id: Int): android.view.View {
        AppRun.runUntil(5_000) { activity.findViewById<android.view.View?>(id) != null }
        return activity.findViewById(id)
    }

    /** Row of level k: the map runs from the cup (row 0) down to level 1 (row 10). */
    private fun clickLevel(k: Int) {
        val rv = list()
        // Rows run in reverse: level 1 is at 11 - 1 = 10, level 3 at 8, and k = 11 reaches row 0,
        // the cup.
        rv.scrollToPosition(11 - k)
        // The row may be off screen, so it is scrolled into place and allowed to bind before its
        // item view is clicked.
        AppRun.runUntil(2_000) { rv.findViewHolderForAdapterPosition(11 - k) != null }
        rv.findViewHolderForAdapterPosition(11 - k)!!.itemView.performClick()
    }

    @Test
    fun levelOneIsPlayedAndNextUnlocksLevelTwo() {
        // Navigates straight to the nested gaming graph, which opens on the level map.
        activity.navController.navigate(R.id.gaming_nav_graph)
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "gamingLevelListFragment" })
        assertEquals(12, list().adapter!!.itemCount)
        // A row takes the item layout's full width.
        assertEquals(list().width, list().getChildAt(0).width)

        // Only level 1 is open, so tapping level 3 gives a toast and no dialog.
        clickLevel(3)
        assertEquals("Please start with level 1", ShadowToast.getTextOfLatestToast())

        clickLevel(1)
        // Level 1 opens its guide as a dialog; starting it leads to the level's camera screen.
        val guide = ShadowDialog.getLatestDialog()
        guide.findViewById<android.view.View>(R.id.buttonStart).performClick()
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "gamingLevelDetailFragment" })
        AppRun.runUntil(1_000) { false }

        view(R.id.flCamera).performClick()
        AppRun.runUntil(1_500) { false }
        // 1.5 s into the 3 s countdown the timer reads 2.
        assertEquals("2", activity.findViewById<android.widget.TextView>(R.id.textTimer).text.toString())
        // 3 s countdown, then the engine's sweep (capped at 10 s on a level), then the save.
        assertTrue(AppRun.runUntil(25_000) { AppRun.destination(activity) == "gamingSuccessFragment" })
        val uri = activity.navController.currentBackStackEntry!!.arguments!!.get("uri")
        // The saved picture comes back as a FakeMediaStore images URI: the collection path plus
        // the new row's id.
        assertTrue(uri.toString().startsWith("content://media/external/images/media/"))

        view(R.id.ivNext).performClick()
        assertTrue(AppRun.runUntil(10_000) { AppRun.destination(activity) == "gamingLevelListFragment" })
        val store = GameProgressStore(activity)
        // Next has stored level 2 as the current level.
        assertEquals(GameLevel.LEVEL_2, store.getCurrentLevel())
        clickLevel(2)
        // A new, showing dialog rather than level 1's guide proves level 2 now opens instead of
        // answering with the locked toast.
        assertTrue(ShadowDialog.getLatestDialog() !== guide && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun afterTheLastLevelTheCupOpensTheChampionDialog() {
        val store = GameProgressStore(activity)
        // Seeds the store as if level 10 were passed, before the map is opened and reads it.
        store.prefs.edit().putInt("PREF_LEVEL_ID", 10).putBoolean("PREF_HAS_PASS_LEVEL_10", true).apply()
        activity.navController.navigate(R.id.gaming_nav_graph)
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "gamingLevelListFragment" })
        clickLevel(11) // row 0: the cup
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Its play-again button is what identifies the dialog here.
        assertTrue(dialog.findViewById<android.view.View>(R.id.ivPlayAgain) != null)
    }
}

/*
 * Checks where the splash sends the app according to remote config and the launch intent. The
 * startAndWaitFor helper launches, waits up to 30 s for a destination name and returns the
 * activity. Covered cases are the test-UI flag leading to newHomeFragment, a restart that skips
 * the full splash, notification extras handed to home as arguments, and a consent prompt whose
 * stored day is kept on later starts.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    @After
    fun tearDown() {
        AppRun.reset()
    }

    private fun startAndWaitFor(destination: String, intent: Intent? = null): MainActivity {
        val activity = AppRun.launch(intent).get()
        // A timeout fails the test here rather than returning an activity that is on another
        // screen.
        assertTrue(AppRun.runUntil(30_000) { AppRun.destination(activity) == destination })
        return activity
    }

    @Test
    fun theTestUiFlagLeadsToTheNewHome() {
        AppRun.remoteConfig("test_ui_3_3" to true)
        startAndWaitFor("newHomeFragment")
    }

    @Test
    fun aRestartWithoutTheFullSplashGoesStraightHome() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("EXTRA_SHOW_FULL_SPLASH", false)
        // No wait follows the launch: with EXTRA_SHOW_FULL_SPLASH false, home must already be the
        // destination once launch returns.
        val activity = AppRun.launch(intent).get()
        assertEquals("homeFragment", AppRun.destination(activity))
        // A startTime of 0 in home's arguments marks a start that did not come through the timed
        // splash.
        assertEquals(0L, activity.navController.currentBackStackEntry!!.arguments!!.getLong("startTime"))
    }

    @Test
    fun aNotificationTapPassesItsTimeAndVideoToHome() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("notification_time", 9)
            .putExtra("notification_video_url", "http://127.0.0.1/v.mp4")
        val activity = startAndWaitFor("homeFragment", intent)
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        // The hour is sent as an Int extra but reaches home as the String argument "9".
        assertEquals("9", args.getString("notificationTime"))
        assertEquals("http://127.0.0.1/v.mp4", args.getString("videoUrl"))
    }

    @Test
    fun consentModeOneAsksOnceEver() {
        // The mode is set as the string "1", not a number.
        AppRun.remoteConfig("is_show_cmp" to "1")
        val activity = startAndWaitFor("homeFragment")
        val prefs = PreferenceStore(activity).prefs
        // After the first start the day the prompt was shown is stored; any value above 0 passes.
        assertTrue(prefs.getLong("PREF_DAY_SHOW_CMP", 0) > 0)

        // A recognizable marker replaces the stored day, so a second prompt would overwrite it.
        prefs.edit().putLong("PREF_DAY_SHOW_CMP", 1234L).commit()
        activity.finish()
        startAndWaitFor("homeFragment")
        // The marker survives the second start, so mode "1" did not ask again.
        assertEquals(1234L, prefs.getLong("PREF_DAY_SHOW_CMP", 0))
    }
}

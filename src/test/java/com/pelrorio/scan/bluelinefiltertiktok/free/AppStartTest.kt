/*
 * Checks a cold start that fetches content from a local ContentServer. The server's base URL goes
 * into a system property before providers install and the activity is built. The activity is only
 * created at first, so the splash can be checked as both the nav destination and the primary
 * fragment. It is then started, resumed and shown, and the test waits for the level-thumbnail
 * cache flag in CachePreferences. tearDown resets AppRun, stops the server and clears the
 * property, so later tests don't point at a server that is down.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free

import androidx.navigation.fragment.NavHostFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.SplashFragment
import contentserver.ContentServer
import gaming.CachePreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import data.ContentHost

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val server = ContentServer.start(0)

    @After
    fun tearDown() {
        AppRun.reset()
        server.stop()
        System.clearProperty(ContentHost.PROPERTY)
    }

    @Test
    fun startShowsTheSplashAndCachesTheLevelThumbnails() {
        // Set before installProviders and the activity build, so anything read during start
        // already sees this server's URL.
        System.setProperty(ContentHost.PROPERTY, server.baseUrl())
        AppRun.installProviders()
        // Created only: the splash is the start destination. Later steps may leave it at once,
        // since offline every remote config fetch and ad load fails fast.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val activity = controller.get()

        val host = activity.supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        assertEquals(R.id.splashFragment, host.navController.currentDestination!!.id)
        // Fragment commits are queued, so without this the primary navigation fragment may not be
        // attached yet when it is checked.
        host.childFragmentManager.executePendingTransactions()
        assertTrue(host.childFragmentManager.primaryNavigationFragment is SplashFragment)
        controller.start().resume().visible()
        val prefs = CachePreferences(activity).preferences
        // The flag reads as false while the key is absent, so the wait ends only once the app has
        // written true; 20 s is the most it waits.
        assertTrue(AppRun.runUntil(20_000) { prefs.getBoolean("pref_has_cache_level", false) })
    }
}

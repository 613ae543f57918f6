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
import org.robolectric.RobolectricTestRunner
import sf.ContentHost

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
        System.setProperty(ContentHost.PROPERTY, server.baseUrl())
        val activity = AppRun.launch().get()

        assertEquals("splashFragment", AppRun.destination(activity))
        val host = activity.supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is SplashFragment)
        val prefs = CachePreferences(activity).preferences
        assertTrue(AppRun.runUntil(20_000) { prefs.getBoolean("pref_has_cache_level", false) })
    }
}

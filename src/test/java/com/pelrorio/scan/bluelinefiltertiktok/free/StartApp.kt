/*
 * Points the app at a local ContentServer, then builds MainActivity step by step. A destination
 * listener logs each screen name and collects it in `reached`. A screenshot is taken after start()
 * and before resume. The test then spends a full 30 s loop screenshotting each new destination as
 * it appears. It asserts nothing: its output is the printed names and the image paths that
 * AppRun.screenshot returns.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free

import androidx.navigation.fragment.NavHostFragment
import contentserver.ContentServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import data.ContentHost

/**
 * The README's start command (mvn -B test -Pstart): starts the app, lets the splash run, prints
 * each destination it reaches and writes a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val server = ContentServer.start(0)

    @After
    fun tearDown() {
        AppRun.reset()
        server.stop()
    }

    @Test
    fun start() {
        System.setProperty(ContentHost.PROPERTY, server.baseUrl())
        AppRun.installProviders()
        // Only created, so the listener below is in place before the splash can move on.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val activity = controller.get()
        val host = activity.supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val reached = mutableListOf<String>()
        // Destination ids are turned into resource entry names, which are the same strings
        // AppRun.destination is compared with elsewhere.
        host.navController.addOnDestinationChangedListener { _, destination, _ ->
            val name = activity.resources.getResourceEntryName(destination.id)
            println("destination: $name")
            reached.add(name)
        }
        controller.start()
        var shown = AppRun.destination(activity)
        // Before the first destination is known, the image is named "start".
        println("screen: " + AppRun.screenshot(activity, shown ?: "start"))
        controller.resume().visible()
        // The predicate always returns false, so the loop runs for the whole 30 s and only takes
        // screenshots. A destination is captured when it differs from the last one shown and is
        // not null.
        AppRun.runUntil(maxMs = 30_000) {
            val now = AppRun.destination(activity)
            if (now != shown && now != null) {
                println("screen: " + AppRun.screenshot(activity, now))
                shown = now
            }
            false
        }
        println("destinations reached: $reached")
    }
}

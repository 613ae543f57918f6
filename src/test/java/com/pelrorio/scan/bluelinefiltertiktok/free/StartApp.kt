package com.pelrorio.scan.bluelinefiltertiktok.free

import contentserver.ContentServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import sf.ContentHost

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
        val activity = AppRun.launch().get()
        var last: String? = null
        AppRun.runUntil(maxMs = 60_000) {
            val now = AppRun.destination(activity)
            if (now != last) {
                println("destination: $now")
                if (now != null) println("screen: " + AppRun.screenshot(activity, now))
                last = now
            }
            false
        }
        println("screen: " + AppRun.screenshot(activity, last ?: "start"))
    }
}

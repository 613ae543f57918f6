package com.pelrorio.scan.bluelinefiltertiktok.free

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import adconfig.AdConfigManager
import ads.AdManager
import app.inject.ScanState
import app.timewarp.FilterHolder
import com.camera.helper.module.Filter
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import com.veltelix.android.iapv4.billing.BillingDataSource
import org.koin.core.context.stopKoin
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * Runs the real app under Robolectric the way a device would: the manifest's content providers
 * first (Android creates them at process start; Robolectric does not), then MainActivity, with the
 * main looper's clock moving along with real time so that background work (Firebase, HTTP) and the
 * app's own delays both progress.
 */
object AppRun {
    private var installedFor: Application? = null

    /** Idempotent per test: each test has a new Application. */
    fun installProviders() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        if (installedFor === app) return
        installedFor = app
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        val info = app.packageManager.getPackageInfo(app.packageName, flags)
        for (provider in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(provider.name) as Class<ContentProvider>
            Robolectric.buildContentProvider(type).create(provider)
        }
    }

    /** Remote config values for this test (the fetch fails offline, so the app reads these defaults). */
    fun remoteConfig(vararg values: Pair<String, Any>) {
        installProviders()
        val task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(*values))
        runUntil(10_000) { task.isComplete }
    }

    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        installProviders()
        val start = intent ?: Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, start).setup()
    }

    /**
     * Call in every test's @After. Robolectric gives each test a new Application but keeps static
     * state: Koin, Firebase and the app's singletons would otherwise carry the last test's values
     * and activity into the next.
     */
    fun reset() {
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        ConfigCacheClient.clearInstancesForTest()
        ConfigStorageClient.clearInstancesForTest()
        AdManager.instance = null
        AdConfigManager.instance = null
        BillingDataSource.instance = null
        ScanState.retryCount = 0
        ScanState.scanning = false
        FilterHolder.currentFilter = Filter.TIME_WARP_1
        // The consent stand-in keeps the status of its last update in a private field.
        val consent = UserMessagingPlatform.getConsentInformation(null)
        consent.javaClass.getDeclaredField("status").run {
            isAccessible = true
            setInt(consent, ConsentInformation.ConsentStatus.UNKNOWN)
        }
        installedFor = null
    }

    /** Lets time pass in steps until [done] holds or [maxMs] have passed; returns [done]. */
    fun runUntil(maxMs: Long = 30_000, step: Long = 20, done: () -> Boolean): Boolean {
        var elapsed = 0L
        while (elapsed < maxMs && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(step)
            elapsed += step
        }
        return done()
    }

    fun destination(activity: MainActivity): String? =
        activity.navController.currentDestination?.let { activity.resources.getResourceEntryName(it.id) }

    /** Draws the activity's window into target/screens/<name>.png (needs GraphicsMode NATIVE). */
    fun screenshot(activity: Activity, name: String): File {
        val view = activity.window.decorView
        if (view.width == 0) {
            // Not laid out yet (the window is not visible): lay it out at the screen's size.
            val metrics = activity.resources.displayMetrics
            view.measure(
                View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
            )
            view.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        }
        return screenshot(view, name)
    }

    /** Draws [view] (e.g. a dialog's window decor) into target/screens/<name>.png. */
    fun screenshot(view: View, name: String): File {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

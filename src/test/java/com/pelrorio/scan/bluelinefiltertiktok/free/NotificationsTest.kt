/*
 * Covers both notification paths. DailyWorker reads a JSON NotificationConfig from
 * NotificationPreferences. It posts on the "common" channel the entry whose hour is the current
 * one, and its tap intent carries that hour and a URL ending in the entry's video_path. Each run
 * leaves one enqueued unique "DailyWorker" work for the next entry, even when nothing matched. A
 * FirebaseMessagingService subclass posts pushes on the "Notification" channel only when the body
 * is non-empty. POST_NOTIFICATIONS is granted before any worker run.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.pelrorio.scan.bluelinefiltertiktok.free.notification.DailyWorker
import com.pelrorio.scan.bluelinefiltertiktok.free.notification.Notification
import com.pelrorio.scan.bluelinefiltertiktok.free.notification.NotificationConfig
import com.veltelix.analytics.notification.VeltelixFirebaseMessagingService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reminders.NotificationPreferences
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    /**
     * The app context and its NotificationManager are shared by all tests; the shadow of the
     * manager records what was posted.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun tearDown() {
        AppRun.reset()
    }

    @Test
    fun theWorkerPostsTheEntryOfItsHourAndSchedulesTheNext() {
        AppRun.installProviders()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Times are read from the real clock, so entries are built around whatever hour the test
        // runs in.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Two hours ahead, wrapping past midnight: at hour 23 this gives 1.
        val other = (hour + 2) % 24
        // The other hour is listed first, so the worker must choose by hour, not by position in
        // the list.
        val config = NotificationConfig(listOf(
            Notification(other, "later", "Later"),
            Notification(hour, "now", "Now", mapOf("video_path" to "v.mp4"))
        ))
        NotificationPreferences(app).preferences.value.edit()
            .putString("KEY_NOTIFICATION_CONFIG", Gson().toJson(config)).commit()

        // doWork is called directly on a freshly built worker and suspends, so runBlocking waits
        // for its Result.
        val result = runBlocking { TestListenableWorkerBuilder<DailyWorker>(app).build().doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        // single() fails on zero or several posts, so only the current hour's entry may be shown.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("common", posted.channelId)
        val tap = shadowOf(posted.contentIntent as android.app.PendingIntent).savedIntent
        assertEquals(hour, tap.getIntExtra("notification_time", -1))
        assertTrue(tap.getStringExtra("notification_video_url")!!.endsWith("v.mp4"))
        // Exactly one unique work named "DailyWorker" must exist, so the run replaced or created a
        // single next run.
        val next = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DailyWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, next.state)
        // The next run is at most two hours away, which fits the "later" entry at hour + 2, and it
        // is at least 1 ms in the future.
        assertTrue(next.initialDelayMillis in 1..TimeUnit.HOURS.toMillis(2))
    }

    @Test
    fun aRunPastItsHourSchedulesTheNextAndALaterNotificationOpensItsOwnVideo() {
        AppRun.installProviders()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val prefs = NotificationPreferences(app).preferences.value
        // Each call overwrites the stored config and then runs a new worker, so consecutive runs
        // see only their own entries.
        fun run(vararg entries: Notification) = runBlocking {
            prefs.edit().putString("KEY_NOTIFICATION_CONFIG", Gson().toJson(NotificationConfig(entries.toList()))).commit()
            TestListenableWorkerBuilder<DailyWorker>(app).build().doWork()
        }

        // Started late (the hour has passed): nothing shows, the next day's run is still scheduled.
        assertEquals(ListenableWorker.Result.success(), run(Notification((hour + 23) % 24, "earlier", "Earlier")))
        assertEquals(0, shadowOf(manager).allNotifications.size)
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("DailyWorker").get().single().state)

        // Both runs post an entry for the current hour, which differ only in their video.
        run(Notification(hour, "now", "Now", mapOf("video_path" to "a.mp4")))
        run(Notification(hour, "now", "Now", mapOf("video_path" to "b.mp4")))
        // The newest post by timestamp must open b.mp4, so the second run's intent must not reuse
        // the first one's video.
        val latest = shadowOf(manager).allNotifications.maxByOrNull { it.`when` }!!
        val tap = shadowOf(latest.contentIntent as android.app.PendingIntent).savedIntent
        assertTrue(tap.getStringExtra("notification_video_url")!!.endsWith("b.mp4"))
    }

    @Test
    fun aPushWithABodyPostsOnNewsAndOneWithoutPostsNothing() {
        // The service is created through Robolectric and fed messages directly, with no push
        // transport involved.
        val service = Robolectric.buildService(VeltelixFirebaseMessagingService::class.java).create().get()
        // An empty body posts nothing.
        service.onMessageReceived(message(body = ""))
        assertEquals(0, shadowOf(manager).allNotifications.size)

        service.onMessageReceived(message(body = "New effects"))
        val posted = shadowOf(manager).allNotifications.single()
        // Pushes use a different channel than the daily worker's "common".
        assertEquals("Notification", posted.channelId)
    }

    /**
     * Builds a RemoteMessage from the gcm.n.* keys, which carry its notification title and body;
     * only the body differs between the two calls.
     */
    private fun message(body: String) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.n.title", "News")
        putString("gcm.n.body", body)
    })
}

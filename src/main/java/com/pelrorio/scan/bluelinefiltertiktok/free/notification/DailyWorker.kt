/*
 * Shows the reminder for the current hour and queues the next run. doWork reads a JSON
 * NotificationConfig from preferences and picks the entry whose hourOfDay equals the current hour.
 * It can load a thumbnail over HTTP with token headers, then builds a big-picture notification
 * that opens MainActivity and calls scheduleNextNotification. That companion method enqueues one
 * unique WorkManager job named "DailyWorker" with REPLACE, so only the latest scheduled run stays
 * pending.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.notification

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import analytics.AnalyticsLogger
import data.TokenStore
import data.ContentHost
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.gson.Gson
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import util.NotificationComparator
import reminders.NotificationPreferences

class DailyWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
    companion object {
        @JvmStatic
        fun scheduleNextNotification(context: Context, notificationConfig: NotificationConfig) {
            val now = java.util.Calendar.getInstance()
            val nextNotification = Calendar.getInstance()

            val sortedNotifications = notificationConfig.notifications.sortedWith(NotificationComparator())
            val currentHour = now.get(Calendar.HOUR_OF_DAY)
            // Picks the first sorted entry whose hour is strictly later than now, or wraps to the
            // first entry; an empty list returns without scheduling. Example: with sorted hours
            // [9, 20] at 14:30, the target is 20:00 today, a 5.5 hour delay. At 21:10 no hour is
            // later, so 9 is chosen; 09:00 today has already passed, so 24 hours are added.
            val closestNotification = sortedNotifications.firstOrNull { it.hourOfDay > currentHour }
                ?: sortedNotifications.firstOrNull() ?: return


            nextNotification.set(Calendar.HOUR_OF_DAY, closestNotification.hourOfDay)
            nextNotification.set(Calendar.MINUTE, 0)
            nextNotification.set(Calendar.SECOND, 0)

            if (nextNotification.before(now)) {
                nextNotification.add(Calendar.HOUR_OF_DAY, 24)
            }

            val delay = nextNotification.timeInMillis - now.timeInMillis

            val workRequest = OneTimeWorkRequestBuilder<DailyWorker>()
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .addTag("TAG_OUTPUT")
                .build()

            WorkManager.getInstance(context).enqueueUniqueWork(
                "DailyWorker",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
        }
    }

    private val preferences = NotificationPreferences(applicationContext)

    override suspend fun doWork(): Result {
        val sPrefs = preferences.preferences.value
        val notiStr = sPrefs.getString("KEY_NOTIFICATION_CONFIG", null)
        var notifications: NotificationConfig? = null
        // A missing, blank or unparsable config ends the run with success and schedules nothing,
        // so the chain stops until something else calls scheduleNextNotification.
        if (!notiStr.isNullOrBlank()) {
            notifications = try {
                Gson().fromJson(notiStr, NotificationConfig::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        val currentNotiConfig = notifications ?: return Result.success()

        val now = java.util.Calendar.getInstance()
        val currentHour = now.get(Calendar.HOUR_OF_DAY)
        // Only an entry whose hour equals the current hour is shown. If the run starts in a later
        // hour, it shows nothing and schedules the next run.
        val current = currentNotiConfig.notifications.firstOrNull { it.hourOfDay == currentHour }
            ?: return Result.success().also { scheduleNextNotification(applicationContext, currentNotiConfig) }
        AnalyticsLogger.logEvent(applicationContext, "on_notification_showed", hashMapOf("notification_time" to currentHour.toString()))

        val notificationIntent = Intent(applicationContext, MainActivity::class.java)
            .setAction(Intent.ACTION_VIEW)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("notification_time", currentHour)

        var bitmap: Bitmap? = null
        // Both extra keys are optional. Each path is appended to ContentHost.notificationBase(),
        // and a blank value is ignored.
        if (!current.extra.isNullOrEmpty()) {
            if (current.extra.containsKey("video_path")) {
                val videoPath = current.extra["video_path"]
                if (!videoPath.isNullOrBlank()) {
                    notificationIntent.putExtra("notification_video_url", "${ContentHost.notificationBase()}${videoPath}")
                }
            }
            if (current.extra.containsKey("thumb_path")) {
                val thumbPath = current.extra["thumb_path"]
                if (!thumbPath.isNullOrBlank()) {
                    val imgUrl = "${ContentHost.notificationBase()}${thumbPath}"
                    val glideUrl = GlideUrl(
                        imgUrl,
                        LazyHeaders.Builder()
                            .addHeader("Accept","application/vnd.github.v3.raw")
                            .addHeader("Authorization", "token ${TokenStore(applicationContext).getToken()}")
                            .build()
                    )

                    // Blocks this worker until Glide finishes the download. Any failure is printed
                    // and leaves bitmap null, so the launcher foreground icon is used instead.
                    bitmap = try {
                        Glide.with(applicationContext).load(glideUrl).submit().get().toBitmap()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
        }

        val notiTitle = current.title
        val notiMessage = current.message


        // Channels exist from Android O on. The "common" channel is created once and then reused,
        // and the builder below posts to it by that id.
        if (SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = ContextCompat.getSystemService(applicationContext , NotificationManager::class.java)
            var mChannel: NotificationChannel? = notificationManager?.getNotificationChannel("common")
            if (mChannel == null) {
                mChannel = NotificationChannel("common", "Common", NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager?.createNotificationChannel(mChannel)
            }
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means each new PendingIntent replaces the extras
        // of any earlier one still shown. Older notifications then open with the latest video URL
        // and hour.
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        var originIcon = bitmap ?: BitmapFactory.decodeResource(applicationContext.resources, R.mipmap.ic_launcher_foreground)

        // Copies the icon onto a white-filled bitmap of the same size, so transparent areas show
        // as white in the large icon and the big picture.
        val newBitmap = Bitmap.createBitmap(originIcon?.width!!, originIcon.height, originIcon.config)

        val canvas = Canvas(newBitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(originIcon, 0f, 0f, null)

        val builder = NotificationCompat.Builder(applicationContext, "common")
        builder.setSmallIcon(R.drawable.ic_new_notification)
        builder.setLargeIcon(newBitmap)

        val style = NotificationCompat.BigPictureStyle()
        if (SDK_INT >= Build.VERSION_CODES.S) {
            // Setting null removes the large icon from the expanded view, so only the big picture
            // shows there.
            style.bigLargeIcon(null)
        }
        style.bigPicture(newBitmap)

        builder.setStyle(style)
        builder.setContentTitle(notiTitle)
        builder.setContentText(notiMessage)
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)


        // From Android 13 on, posting needs the POST_NOTIFICATIONS grant. Without it the
        // notification is skipped, but scheduling below still runs.
        if (SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // The id comes from the clock truncated to Int, so successive reminders normally get
            // different ids and do not replace one another.
            NotificationManagerCompat.from(applicationContext).notify(System.currentTimeMillis().toInt(), builder.build())
        }


        delay(2000)
        // Scheduling from within the current hour picks a strictly later hour, so this run's hour
        // is not chosen again the same day.
        scheduleNextNotification(applicationContext, currentNotiConfig)

        return Result.success()
    }
}

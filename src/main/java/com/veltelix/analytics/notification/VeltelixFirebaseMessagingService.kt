/*
 * Turns incoming Firebase Cloud Messaging notification payloads into a local system notification
 * that reopens the app when tapped. Messages without a notification part, or with an empty body,
 * are ignored, and a missing title becomes "Update". The launcher activity class is looked up
 * through the package manager and wrapped in an immutable PendingIntent. On Android 8.0 and later,
 * the notification channel is created just before posting.
 */
package com.veltelix.analytics.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import notifications.NotificationHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pelrorio.scan.bluelinefiltertiktok.free.R

class VeltelixFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Created on the first message that passes the body check. Its context is used for every
     * lookup below.
     */
    private val notificationHelper = lazy {
        NotificationHelper(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.notification != null) {
            val messageBody = remoteMessage.notification?.body ?: ""
            val title = remoteMessage.notification?.title ?: "Update"
            if (messageBody.isNotEmpty()) {
                val helper = notificationHelper.value
                val context = helper.context
                // Tapping the notification opens the app's launcher activity
                var launchActivityClass: Class<*>? = null
                val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                if (launchIntent != null && launchIntent.component != null) {
                    try {
                        // A lookup failure is only logged, which leaves the class null.
                        launchActivityClass = Class.forName(launchIntent.component!!.className)
                    } catch (e: ClassNotFoundException) {
                        Log.e(
                            "Fail: ",
                            "Failed when resolving the restart activity class via getLaunchIntentForPackage, stack trace follows!",
                            e
                        )
                    }
                }
                val intent = Intent(context, launchActivityClass)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // The immutable flag satisfies the requirement to declare mutability when
                // targeting Android 12 and later.
                val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val builder = NotificationCompat.Builder(context, "Notification")
                builder.setContentTitle(title)
                builder.setSmallIcon(R.drawable.ic_notification_black)
                builder.setContentText(messageBody)
                builder.setAutoCancel(true)
                builder.setSound(soundUri)
                builder.setContentIntent(pendingIntent)
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26 and later this must run before notify, or the notification is not
                    // shown. Repeating it for an existing channel id keeps the importance the user
                    // has set.
                    notificationManager.createNotificationChannel(
                        NotificationChannel("Notification", "News", NotificationManager.IMPORTANCE_DEFAULT)
                    )
                }
                // With the fixed id 0, each new message replaces the previous notification instead
                // of adding another.
                notificationManager.notify(0, builder.build())
            }
        }
    }
}

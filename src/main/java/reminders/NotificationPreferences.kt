package reminders

import android.content.Context
import android.content.SharedPreferences

/**
 * Where the daily notification config is kept (KEY_NOTIFICATION_CONFIG): the splash step writes
 * it, DailyWorker reads it.
 */
class NotificationPreferences(context: Context) {
    val preferences: Lazy<SharedPreferences> =
        lazy { context.getSharedPreferences("PREF_NOTIFICATION", Context.MODE_PRIVATE) }
}

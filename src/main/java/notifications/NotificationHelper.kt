package notifications

import android.content.Context

/**
 * Gives the messaging service the context its notifications are built with.
 */
class NotificationHelper(val context: Context)

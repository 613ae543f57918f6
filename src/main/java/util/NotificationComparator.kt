package util

import com.pelrorio.scan.bluelinefiltertiktok.free.notification.Notification

/**
 * Orders the daily notifications by their hour of the day.
 */
class NotificationComparator : Comparator<Notification> {
    override fun compare(first: Notification, second: Notification): Int =
        first.hourOfDay.compareTo(second.hourOfDay)
}

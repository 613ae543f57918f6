/*
 * Root of the stored JSON config: a "notifications" array whose entries DailyWorker matches by
 * hour.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.notification

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationConfig(
    @Expose @SerializedName("notifications") val notifications: List<Notification>
)

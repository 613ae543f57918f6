/*
 * Gson shape of one reminder: the hour it fires, its title and message, and optional extra keys
 * such as video_path and thumb_path, which DailyWorker reads.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.notification

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Notification(
    @Expose @SerializedName("hour_of_day") val hourOfDay: Int,
    @Expose @SerializedName("message") val message: String = "",
    @Expose @SerializedName("title") val title: String = "",
    @Expose @SerializedName("extra") val extra: Map<String, String>? = null
)

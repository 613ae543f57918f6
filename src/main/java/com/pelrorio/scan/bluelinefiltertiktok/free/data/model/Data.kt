/*
 * Groups the videos from the "list" key under one "type_effect" string; Parcelize lets it pass
 * between Android components, and both fields default to empty.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Data(
    @field:Expose @field:SerializedName("list") val videos: List<ExpertVideoItem> = emptyList(),
    @field:Expose @field:SerializedName("type_effect") val typeEffect: String = "",
) : Parcelable

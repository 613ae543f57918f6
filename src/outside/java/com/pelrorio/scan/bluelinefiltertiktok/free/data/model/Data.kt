package com.pelrorio.scan.bluelinefiltertiktok.free.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import ce.a_2
import ce.c_2
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code here, unlike ExpertVideoItem, which writes its own.
 */
@Keep
@Parcelize
data class Data(
    @field:a_2 @field:c_2("list") val videos: List<ExpertVideoItem> = emptyList(),
    @field:a_2 @field:c_2("type_effect") val typeEffect: String = "",
) : Parcelable

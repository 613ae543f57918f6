package com.pelrorio.scan.bluelinefiltertiktok.free.data.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ce.a_2
import ce.c_2

@Keep
data class ExpertVideoItem(
    @field:a_2
    @field:c_2("id")
    val id: Int? = null,
    @field:a_2
    @field:c_2("sort_order")
    val sortOrder: Int? = null,
    @field:a_2
    @field:c_2("name")
    val name: String? = null,
    @field:a_2
    @field:c_2("url_video")
    val urlVideo: String? = null,
    @field:a_2
    @field:c_2("url_thumb")
    val urlThumb: String? = null,
    @field:a_2
    @field:c_2("des")
    val des: String? = null,
    @field:a_2
    @field:c_2("credits")
    val credits: String? = null,
    @field:a_2
    @field:c_2("enable")
    val enable: Boolean? = null,
    @field:a_2
    @field:c_2("is_trending")
    val isTrending: Boolean = false,
    var typeEffect: String = "",
    var uri: Uri? = null,
    // 3 marks a video
    var mediaType: Int = 3
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpertVideoItem> = object : Parcelable.Creator<ExpertVideoItem> {
            // Reads fields in the same order writeToParcel writes them, so changing one side alone
            // shifts every later field.
            override fun createFromParcel(parcel: Parcel): ExpertVideoItem {
                return ExpertVideoItem(
                    id = parcel.readInt().takeUnless { it == 0 }?.let { parcel.readInt() },
                    sortOrder = parcel.readInt().takeUnless { it == 0 }?.let { parcel.readInt() },
                    name = parcel.readString(),
                    urlVideo = parcel.readString(),
                    urlThumb = parcel.readString(),
                    des = parcel.readString(),
                    credits = parcel.readString(),
                    enable = parcel.readInt().takeUnless { it == 0 }?.let { parcel.readInt() != 0 },
                    isTrending = parcel.readInt() != 0,
                    typeEffect = parcel.readString()!!,
                    uri = parcel.readParcelable(ExpertVideoItem::class.java.classLoader),
                    mediaType = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ExpertVideoItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun isVideo(): Boolean {
        return mediaType == 3
    }

    fun hasUri(): Boolean {
        return uri != null
    }

    /**
     * urlVideo is appended as it is, so it must be a path relative to this base.
     */
    fun video(): String {
        return "https://content.example/media/main/" + urlVideo
    }

    fun thumb(): String {
        return "https://content.example/media/main/" + urlThumb
    }

    /**
     * Nullable fields get a 1 or 0 prefix so null survives the round trip; for example, id 7
     * writes 1 then 7, and a null id writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (id == null) writeInt(0) else {
                writeInt(1)
                writeInt(id)
            }
            if (sortOrder == null) writeInt(0) else {
                writeInt(1)
                writeInt(sortOrder)
            }
            writeString(name)
            writeString(urlVideo)
            writeString(urlThumb)
            writeString(des)
            writeString(credits)
            if (enable == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (enable) 1 else 0)
            }
            writeInt(if (isTrending) 1 else 0)
            writeString(typeEffect)
            writeParcelable(uri, flags)
            writeInt(mediaType)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}

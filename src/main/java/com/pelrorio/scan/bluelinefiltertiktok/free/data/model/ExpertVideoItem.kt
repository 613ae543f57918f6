/*
 * Video entry that Gson decodes from the content API and that passes between Android components as
 * a Parcelable. Gson fills the annotated fields, while typeEffect, uri and mediaType carry no Gson
 * annotations and are set in code. Parceling is written by hand, so writeToParcel and
 * createFromParcel must handle the fields in exactly the same order. Any field that is added or
 * moved has to change in both. video() and thumb() build full addresses by putting
 * ContentHost.mediaBase() in front of the stored paths.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.data.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import data.ContentHost

@Keep
data class ExpertVideoItem(
    @field:Expose
    @field:SerializedName("id")
    val id: Int? = null,
    @field:Expose
    @field:SerializedName("sort_order")
    val sortOrder: Int? = null,
    @field:Expose
    @field:SerializedName("name")
    val name: String? = null,
    @field:Expose
    @field:SerializedName("url_video")
    val urlVideo: String? = null,
    @field:Expose
    @field:SerializedName("url_thumb")
    val urlThumb: String? = null,
    @field:Expose
    @field:SerializedName("des")
    val des: String? = null,
    @field:Expose
    @field:SerializedName("credits")
    val credits: String? = null,
    @field:Expose
    @field:SerializedName("enable")
    val enable: Boolean? = null,
    @field:Expose
    @field:SerializedName("is_trending")
    val isTrending: Boolean = false,
    var typeEffect: String = "",
    var uri: Uri? = null,
    // 3 marks a video
    var mediaType: Int = 3
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpertVideoItem> = object : Parcelable.Creator<ExpertVideoItem> {
            // Reads the fields in the order writeToParcel writes them. Each nullable value starts
            // with a presence flag, and a flag of 0 yields null without reading a value. Example:
            // id 5 arrives as 1 then 5 and reads back as 5, while a null id is a single 0. The !!
            // on typeEffect relies on it having been written as a non-null String.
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

    /**
     * True for the default mediaType, so items built without a mediaType count as videos.
     */
    fun isVideo(): Boolean {
        return mediaType == 3
    }

    fun hasUri(): Boolean {
        return uri != null
    }

    /**
     * urlVideo is appended as it is, so it must be a path relative to the media base.
     */
    fun video(): String {
        // A null urlVideo becomes the text null after the base.
        return ContentHost.mediaBase() + urlVideo
    }

    /**
     * Applies the same prefixing as video() to urlThumb.
     */
    fun thumb(): String {
        return ContentHost.mediaBase() + urlThumb
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // A nullable Int goes out as a presence flag, followed by the value only when present.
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
            // A nullable Boolean takes two ints: the presence flag, then 1 for true or 0 for
            // false.
            if (enable == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (enable) 1 else 0)
            }
            // isTrending is non-null, so it is a single int with no presence flag.
            writeInt(if (isTrending) 1 else 0)
            writeString(typeEffect)
            // uri is written as a nested Parcelable; a null uri is allowed and reads back as null.
            writeParcelable(uri, flags)
            writeInt(mediaType)
        }
    }

    /**
     * Returns 0 because the parceled data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}

/*
 * Describes a promoted app that Gson parses from the JSON keys named in the annotations, and that
 * can be passed between components as a Parcelable.
 */
package com.veltelix.ads.ads.veltelix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NativeApp(
    @SerializedName("title") val title: String,
    @SerializedName("icon_url") val iconUrl: String,
    @SerializedName("description") val description: String,
    @SerializedName("rate") val rate: Float,
    @SerializedName("size") val size: String,
    @SerializedName("cover_url") val coverUrl: String,
    @SerializedName("package_name") val packageName: String,
) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel. Changing only one side
     * shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(iconUrl)
        parcel.writeString(description)
        parcel.writeFloat(rate)
        parcel.writeString(size)
        parcel.writeString(coverUrl)
        parcel.writeString(packageName)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NativeApp> {
        override fun createFromParcel(parcel: Parcel): NativeApp {
            // Reads fields in write order. Each string is asserted non-null, so a null read
            // throws.
            return NativeApp(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NativeApp?> {
            return arrayOfNulls(size)
        }
    }
}

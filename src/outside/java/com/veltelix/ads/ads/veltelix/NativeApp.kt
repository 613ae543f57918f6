package com.veltelix.ads.ads.veltelix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ce.c_2

@Keep
data class NativeApp(
    @c_2("title") val title: String,
    @c_2("icon_url") val iconUrl: String,
    @c_2("description") val description: String,
    @c_2("rate") val rate: Float,
    @c_2("size") val size: String,
    @c_2("cover_url") val coverUrl: String,
    @c_2("package_name") val packageName: String,
) : Parcelable {

    /**
     * Parcel data is positional, so this write order must match the read order in createFromParcel
     * exactly.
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

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a Parcelable's creator through a static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<NativeApp> {
        override fun createFromParcel(parcel: Parcel): NativeApp {
            // Each readString()!! throws on a null string; writeToParcel never writes one because
            // every property is non-null.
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

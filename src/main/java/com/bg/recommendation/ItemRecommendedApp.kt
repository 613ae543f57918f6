/*
 * Holds one recommended-app entry. Gson fills it from JSON using the keys named in
 * @SerializedName, and @Keep keeps the class and its members from being removed or renamed by
 * shrinking. It also implements Parcelable by hand, so an entry can be written into a Parcel and
 * rebuilt from it. writeToParcel and CREATOR must agree on field order and types.
 */
package com.bg.recommendation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ItemRecommendedApp(
    @SerializedName("title") val title: String,
    @SerializedName("icon_url") val iconUrl: String,
    @SerializedName("description") val description: String,
    @SerializedName("rate") val rate: Float,
    @SerializedName("size") val size: String,
    @SerializedName("cover_url") val coverUrl: String,
    @SerializedName("package_name") val packageName: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Fields are written in this order: title, iconUrl, description, rate, size, coverUrl,
     * packageName. createFromParcel reads them back in the same order into the matching
     * constructor positions, so adding or reordering a field means changing both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(title)
        writeString(iconUrl)
        writeString(description)
        writeFloat(rate)
        writeString(size)
        writeString(coverUrl)
        writeString(packageName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemRecommendedApp> =
            object : Parcelable.Creator<ItemRecommendedApp> {
                override fun createFromParcel(parcel: Parcel): ItemRecommendedApp = ItemRecommendedApp(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readFloat(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

                // Used by the framework when it rebuilds arrays of these entries.
                override fun newArray(size: Int): Array<ItemRecommendedApp?> = arrayOfNulls(size)
            }
    }
}

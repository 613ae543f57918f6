/*
 * A Parcelable that pairs a Filter with a mutable list of video items. It is written to a parcel
 * as the filter's enum name, then the item count, then each item in order, and the Parcel
 * constructor reads the same sequence back.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui.home

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.camera.helper.module.Filter
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.ExpertVideoItem

@Keep
data class VideoItem(
    val filter: Filter,
    val items: MutableList<ExpertVideoItem>
) : Parcelable {

    /**
     * Must read in exactly the order writeToParcel writes. valueOf throws if the stored name
     * matches no Filter constant.
     */
    constructor(parcel: Parcel) : this(
        Filter.valueOf(parcel.readString()!!),
        parcel.readInt().let { count ->
            ArrayList<ExpertVideoItem>(count).apply {
                repeat(count) {
                    add(ExpertVideoItem.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    fun replace(
        new: List<ExpertVideoItem>
    ) {
        // Keeps the same list object, so anyone holding a reference to items sees the new
        // contents.
        this.items.clear()
        this.items += new
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filter.name)
        items.apply {
            // The count goes first so the reader knows how many records follow: 3 items writes 3
            // and then three item records.
            dest.writeInt(this.size)
            this.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VideoItem> {

        override fun createFromParcel(parcel: Parcel): VideoItem =
            VideoItem(parcel)

        override fun newArray(size: Int): Array<VideoItem?> =
            arrayOfNulls(size)
    }
}

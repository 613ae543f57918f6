/*
 * Scan source choices that can travel inside a Parcel, each holding a readable scan name.
 */
package com.camera.helper.module

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class ScanType(val scanName: String) : Parcelable {
    CAMERA("camera"),
    VIDEO("video");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the constant's name rather than scanName, because createFromParcel turns it back
        // into a constant with valueOf.
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ScanType> {
        override fun createFromParcel(parcel: Parcel): ScanType {
            // A null string throws here, and a name that matches no constant makes valueOf throw
            // IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ScanType?> {
            return arrayOfNulls(size)
        }
    }

}

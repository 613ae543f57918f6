/*
 * Parcelable contract for local media items that expose a Uri and a video check.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.data.model

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
interface IMediaInfo : Parcelable {
    fun uri(): Uri
    fun isVideo(): Boolean
}

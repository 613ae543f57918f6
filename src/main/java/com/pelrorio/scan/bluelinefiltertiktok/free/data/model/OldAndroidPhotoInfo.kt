/*
 * Media item that holds a ready Uri, which uri() returns as is; a mediaType of 3 makes it a video.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.data.model

import android.net.Uri
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class OldAndroidPhotoInfo(
    val fileUri: Uri,
    // 1 marks a photo, 3 a video
    val mediaType: Int = 1
) : IMediaInfo {
    override fun uri(): Uri = fileUri

    override fun isVideo(): Boolean {
        return mediaType == 3
    }
}

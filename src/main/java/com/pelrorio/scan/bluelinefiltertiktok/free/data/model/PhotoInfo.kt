/*
 * Media item identified by a MediaStore row id; uri() rebuilds its content Uri from either the
 * video or the image collection, chosen by mediaType.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.data.model

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PhotoInfo(
    val id: Long,
    // 1 marks a photo, 3 a video
    val mediaType: Int = 1
) : IMediaInfo {
    override fun uri(): Uri {
        // Example: id 42 with mediaType 3 gives the video collection Uri with 42 appended, while
        // any other mediaType uses the images collection.
        return if (isVideo()) {
            ContentUris.withAppendedId(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                id
            )
        } else {
            ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                id
            )
        }
    }

    override fun isVideo(): Boolean {
        return mediaType == 3
    }
}

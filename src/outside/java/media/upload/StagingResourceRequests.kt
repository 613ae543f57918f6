/*
 * Picks how to attach the image by Uri scheme, ignoring case. A file Uri with a path is opened
 * read-only as a ParcelFileDescriptor, a content Uri is passed as is, and any other scheme throws.
 * Both branches declare the MIME type image/png and send the resource as the "file" parameter in a
 * POST.
 */
package media.upload

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor

import com.facebook.AccessToken
import com.facebook.GraphRequest
import app.graph.batch.HttpMethod

import java.io.File
import java.io.FileNotFoundException

/**
 * Builds Graph API requests that upload an image to "me/staging_resources".
 */
object StagingResourceRequests {

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun buildStagingRequest(
        accessToken: AccessToken,
        uri: Uri,
        callback: GraphRequest.Callback
    ): GraphRequest {
        return if ("file".equals(uri.scheme, ignoreCase = true) && uri.path != null) {
            val file = File(uri.path!!)
            // ParcelFileDescriptor.open throws FileNotFoundException for a missing file, which the
            // method declares.
            val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            val ext = "png"

            val resource = GraphRequest.ParcelableResourceWithMimeType(fd, "image/$ext")
            val parameters = Bundle(1).apply { putParcelable("file", resource) }

            GraphRequest(
                accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback
            )
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            val ext = "png"

            val resource = GraphRequest.ParcelableResourceWithMimeType(uri, "image/$ext")
            val parameters = Bundle(1).apply { putParcelable("file", resource) }

            GraphRequest(
                accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback
            )
        } else {
            throw f7.i_2("The image Uri must be either a file:// or content:// Uri")
        }
    }

}

/*
 * Writes a Bitmap as a full-quality JPEG into shared storage and returns a Uri for it, or null
 * when a step throws. On API 29 and up it inserts a row into the MediaStore image collection under
 * DCIM/<package> and streams the JPEG through the content resolver. Below that it writes a file
 * into the app's external Pictures directory and asks the media scanner to index it. Callers get
 * no exception, only the null result.
 */
package app.timewarp

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

object ImageSaver {
    /**
     * Content Uri of the shared external image collection, where new rows are inserted on API 29
     * and up.
     */
    val imageCollection: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    val videoCollection: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

    fun saveBitmap(
        context: Context,
        bitmap: Bitmap,
        fileName: String
    ): Uri? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(
                        MediaStore.Video.Media.RELATIVE_PATH,
                        "DCIM/" + context.packageName
                    )
                }

                val contentResolver = context.contentResolver
                // insert can return null, and in that case no output stream is opened.
                val uri = contentResolver.insert(imageCollection, contentValues)

                val fos: OutputStream? = uri?.let {
                    contentResolver.openOutputStream(it)
                }

                fos.use {
                    // Quality 100 is the highest JPEG setting, and DISPLAY_NAME is the fileName
                    // exactly as passed, e.g. time_warp_123.
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        fos
                    )

                    fos?.flush()
                }
                uri
            } else {
                val dirStr = context.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES
                )

                val file = File(dirStr, fileName)
                // This catch covers any Exception from the file path. The outer catch handles only
                // the MediaStore path's.
                try {
                    // Creates the Pictures directory when it is absent, so the FileOutputStream
                    // below can open the file.
                    file.parentFile?.mkdirs()
                    FileOutputStream(file).use { stream ->
                        bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            stream
                        )
                    }

                    // Indexes the new file so that gallery apps can list it; the scan runs in the
                    // background and its result is ignored through the null callback.
                    MediaScannerConnection.scanFile(
                        context,
                        arrayOf(file.toString()),
                        null,
                        null
                    )
                    Uri.fromFile(file)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

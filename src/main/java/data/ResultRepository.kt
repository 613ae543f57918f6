package data

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.IMediaInfo
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.PhotoInfo
import io.reactivex.Observable
import java.io.File

/**
 * The app's own photos and videos on the device, as MediaStore lists them: what the savers put
 * under DCIM/<package> (Android 10+), or files whose path holds the package name (older).
 */
class ResultRepository(private val context: Context) {

    /** Photos and videos together, newest first; each emission is a fresh query. */
    fun loadMedia(): Observable<List<IMediaInfo>> = Observable.fromCallable {
        val rows = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) +
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
        rows.sortedByDescending { it.first }.map { it.second }
    }

    /** Removes one item: a content Uri through its provider, a file Uri from the disk. */
    fun delete(uri: Uri): Boolean =
        if (uri.scheme == "file") File(uri.path ?: "").delete()
        else context.contentResolver.delete(uri, null, null) > 0

    private fun query(collection: Uri, mediaType: Int): List<Pair<Long, IMediaInfo>> {
        val (column, pattern) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.MediaColumns.RELATIVE_PATH to "DCIM/${context.packageName}%"
        } else {
            MediaStore.MediaColumns.DATA to "%${context.packageName}%"
        }
        val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATE_ADDED)
        val result = mutableListOf<Pair<Long, IMediaInfo>>()
        context.contentResolver.query(collection, projection, "$column LIKE ?", arrayOf(pattern), null)
            ?.use { cursor ->
                while (cursor.moveToNext()) {
                    result.add(cursor.getLong(1) to PhotoInfo(cursor.getLong(0), mediaType))
                }
            }
        return result
    }
}

/*
 * Glide DataFetcher for AudioCoverModel: loadData pulls the embedded picture synchronously and
 * hands Glide a stream held in a field, which cleanup closes later.
 */
package cover

import android.media.MediaMetadataRetriever
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.ByteArrayInputStream
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Reads the picture embedded in an audio file (MediaMetadataRetriever); a file without one fails
 * the load, so Glide shows the placeholder.
 */
class AudioCoverFetcher(val model: AudioCoverModel) : DataFetcher<InputStream> {
    private var stream: InputStream? = null

    /**
     * The retriever is released in finally on both outcomes; a release error is swallowed so it
     * can't replace the callback result.
     */
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(model.audioFile)
            val picture = retriever.embeddedPicture
            if (picture != null) {
                stream = ByteArrayInputStream(picture)
                callback.onDataReady(stream)
            } else {
                callback.onLoadFailed(FileNotFoundException("No cover in " + model.audioFile))
            }
        } catch (e: Exception) {
            // Any error, such as an unreadable path, becomes a failed load rather than a crash.
            callback.onLoadFailed(e)
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
    }

    override fun cleanup() {
        try {
            stream?.close()
        } catch (e: Exception) {
        }
    }

    /**
     * Nothing to stop: once started, extraction runs to completion.
     */
    override fun cancel() {}

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.LOCAL
}

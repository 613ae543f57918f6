/*
 * getSongs runs one query and turns each row into a Song through songFrom. songFrom reads every
 * column by name through four private Cursor extensions. These map a column the cursor lacks, or a
 * null cell, to a fixed default, so a row with gaps still yields a Song instead of throwing.
 */
package app.data

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.Song

/**
 * The device's music, read from MediaStore.Audio (IS_MUSIC rows), sorted by title. An unreadable
 * store (no permission, no provider) gives an empty list.
 */
class SongRepository(val context: Context) {

    fun getSongs(): List<Song> {
        val songs = mutableListOf<Song>()
        // Any exception from query, not just a security one, becomes a null cursor. A null result
        // from the resolver takes the same path.
        val cursor: Cursor? = try {
            context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION,
                MediaStore.Audio.AudioColumns.IS_MUSIC + " != ?",
                arrayOf("0"),
                MediaStore.Audio.AudioColumns.TITLE + " COLLATE NOCASE ASC"
            )
        } catch (e: Exception) {
            null
        }
        // use closes the cursor after the loop, even if songFrom throws. On a null cursor the
        // block is skipped and the returned list is empty.
        cursor?.use {
            while (it.moveToNext()) {
                songs.add(songFrom(it))
            }
        }
        return songs
    }

    /**
     * Text columns fall back to an empty string, except composer and albumArtist, which stay null.
     * Numeric columns fall back to -1, so a year of -1 means the value was absent.
     */
    private fun songFrom(c: Cursor): Song = Song(
        id = c.long(MediaStore.Audio.AudioColumns._ID),
        title = c.string(MediaStore.Audio.AudioColumns.TITLE) ?: "",
        trackNumber = c.int(MediaStore.Audio.AudioColumns.TRACK),
        year = c.int(MediaStore.Audio.AudioColumns.YEAR),
        duration = c.long(MediaStore.Audio.AudioColumns.DURATION),
        data = c.string(MediaStore.Audio.AudioColumns.DATA) ?: "",
        dateModified = c.long(MediaStore.Audio.AudioColumns.DATE_MODIFIED),
        albumId = c.long(MediaStore.Audio.AudioColumns.ALBUM_ID),
        albumName = c.string(MediaStore.Audio.AudioColumns.ALBUM) ?: "",
        artistId = c.long(MediaStore.Audio.AudioColumns.ARTIST_ID),
        artistName = c.string(MediaStore.Audio.AudioColumns.ARTIST) ?: "",
        composer = c.string(MediaStore.Audio.AudioColumns.COMPOSER),
        albumArtist = c.string("album_artist")
    )

    /**
     * getColumnIndex returns -1 for a column the cursor lacks, and each helper below checks for
     * that before reading.
     */
    private fun Cursor.index(column: String): Int = getColumnIndex(column)
    private fun Cursor.string(column: String): String? = index(column).let { if (it < 0 || isNull(it)) null else getString(it) }
    private fun Cursor.long(column: String): Long = index(column).let { if (it < 0 || isNull(it)) -1L else getLong(it) }
    private fun Cursor.int(column: String): Int = index(column).let { if (it < 0 || isNull(it)) -1 else getInt(it) }

    companion object {
        val PROJECTION = arrayOf(
            MediaStore.Audio.AudioColumns._ID,
            MediaStore.Audio.AudioColumns.TITLE,
            MediaStore.Audio.AudioColumns.TRACK,
            MediaStore.Audio.AudioColumns.YEAR,
            MediaStore.Audio.AudioColumns.DURATION,
            MediaStore.Audio.AudioColumns.DATA,
            MediaStore.Audio.AudioColumns.DATE_MODIFIED,
            MediaStore.Audio.AudioColumns.ALBUM_ID,
            MediaStore.Audio.AudioColumns.ALBUM,
            MediaStore.Audio.AudioColumns.ARTIST_ID,
            MediaStore.Audio.AudioColumns.ARTIST,
            MediaStore.Audio.AudioColumns.COMPOSER,
            "album_artist"
        )
    }
}

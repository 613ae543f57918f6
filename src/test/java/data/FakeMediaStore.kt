package data

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

/**
 * The device's MediaStore for tests (Robolectric has none): one SQLite table per collection
 * ("images", "video") of content://media/external/<collection>/media, with the columns the app
 * writes and reads.
 */
class FakeMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        for (table in listOf("images", "video")) {
            db.execSQL(
                "CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, " +
                    "mime_type TEXT, relative_path TEXT, _data TEXT, date_added INTEGER)"
            )
        }
        // Music (SongRepository reads it): the MediaStore.Audio columns the app asks for.
        db.execSQL(
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, track INTEGER, " +
                "year INTEGER, duration INTEGER, _data TEXT, date_modified INTEGER, album_id INTEGER, " +
                "album TEXT, artist_id INTEGER, artist TEXT, composer TEXT, album_artist TEXT, is_music INTEGER)"
        )
        return true
    }

    private fun table(uri: Uri) = uri.pathSegments[1]

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        db.query(table(uri), projection, selection, args, null, null, sort)

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insert(table(uri), null, values))

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
        db.delete(table(uri), "_id = ?", arrayOf(uri.lastPathSegment))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    override fun getType(uri: Uri): String? = null

    /** The saved bytes of a row (ImageSaver writes the picture through openOutputStream). */
    override fun openFile(uri: Uri, mode: String): android.os.ParcelFileDescriptor {
        val dir = java.io.File(context!!.cacheDir, "fake-media/" + table(uri))
        dir.mkdirs()
        val file = java.io.File(dir, uri.lastPathSegment!!)
        return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.parseMode(mode))
    }
}

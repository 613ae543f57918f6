/*
 * Checks SongRepository against a fake MediaStore provider registered under the real authority.
 * Before the provider exists, it must return an empty list. After three inserts, it must keep only
 * rows with is_music set to 1 and order them by title regardless of case. So "alpha" comes before
 * "Zebra", and "Ringtone", with is_music 0, is left out.
 */
package app.data

import android.app.Application
import android.content.ContentValues
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import data.FakeMediaStore

/** The music picker's songs come from MediaStore.Audio: music only, by title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SongRepositoryTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun readsTheDevicesMusicSortedByTitle() {
        val repository = SongRepository(app)
        assertTrue(repository.getSongs().isEmpty()) // no media store: no songs
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        // Each inserted row carries title, artist, is_music, a _data path and a duration. The
        // asserts below check that title, artist and _data reach title, artistName and data.
        fun add(title: String, artist: String, music: Int) = app.contentResolver.insert(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply {
                put("title", title); put("artist", artist); put("is_music", music)
                put("_data", "/music/$title.mp3"); put("duration", 1000)
            }
        )
        add("Zebra", "B", 1)
        add("alpha", "A", 1)
        add("Ringtone", "C", 0)
        val songs = repository.getSongs()
        assertEquals(listOf("alpha", "Zebra"), songs.map { it.title })
        assertEquals("A", songs[0].artistName)
        assertEquals("/music/alpha.mp3", songs[0].data)
    }
}

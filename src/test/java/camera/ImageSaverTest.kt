/*
 * Checks ImageSaver.saveBitmap against Robolectric's content resolver, which records inserts and
 * lets a test register the stream a URI opens to. A successful save must insert one row with the
 * given display name, the image/jpeg type and the DCIM/<package> relative path. It must return
 * that row's URI and write bytes that begin with the JPEG start-of-image marker. A stream that
 * fails on flush must make saveBitmap return null.
 */
package camera

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import app.timewarp.ImageSaver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream

/** The photo path's last step: the composite goes into MediaStore under DCIM/<package> as JPEG. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageSaverTest {

    @Test
    fun savesAJpegIntoTheAppsDcimFolder() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val resolver = shadowOf(context.contentResolver)
        // Without a media provider the resolver numbers inserts from 1.
        val expected = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build()
        val written = ByteArrayOutputStream()
        // Registering the stream before the save captures everything saveBitmap writes into the
        // new row.
        resolver.registerOutputStream(expected, written)
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }

        val uri = ImageSaver.saveBitmap(context, bitmap, "time_warp_waterfall_1")

        assertEquals(expected, uri)
        val values = resolver.insertStatements.single().contentValues
        assertEquals("time_warp_waterfall_1", values.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("DCIM/" + context.packageName, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        val bytes = written.toByteArray()
        // 0xFF followed by 0xD8 is the JPEG start-of-image marker, so the bitmap was compressed as
        // JPEG.
        assertEquals(0xFF, bytes[0].toInt() and 0xFF)
        assertEquals(0xD8, bytes[1].toInt() and 0xFF)
    }

    @Test
    fun aFailedWriteGivesNull() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build()
        shadowOf(context.contentResolver).registerOutputStream(uri, object : OutputStream() {
            override fun write(b: Int) {}
            // write accepts every byte and only flush throws, so the failure arrives after
            // compression has already written its output.
            override fun flush() { throw IOException("no space left") }
        })
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        assertNull(ImageSaver.saveBitmap(context, bitmap, "time_warp_waterfall_1"))
    }
}

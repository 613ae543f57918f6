package app.timewarp

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.widget.FrameLayout
import com.camera.helper.module.ScanType
import gl.PreviewSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** Capture through the time-warp engine stand-in: photo sweep to a bitmap, recording to a file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeWarpRecorderTest {
    private val events = mutableListOf<String>()
    private var bitmap: Bitmap? = null
    private var videoPath: String? = null

    private fun recorder(): TimeWarpRecorder {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val recorder = TimeWarpRecorder(activity)
        recorder.listener = object : RecorderListener {
            override fun onCaptureStarted() { events.add("start") }
            override fun onBitmapSaved(bitmap: Bitmap) { events.add("bitmap"); this@TimeWarpRecorderTest.bitmap = bitmap }
            override fun onVideoPath(path: String?) { events.add("video"); videoPath = path }
            override fun onVideoProcessing() { events.add("stop") }
        }
        recorder.attachPreview(container)
        assertTrue(container.getChildAt(0) is PreviewSurfaceView)
        recorder.currentEffects().speed = 3000
        return recorder
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun photoSweepDeliversTheTimeWarpedPicture() {
        val recorder = recorder()
        idle(200)
        assertTrue(events.isEmpty()) // nothing starts before the capture
        recorder.startRecording()
        idle(500)
        assertTrue(recorder.currentEffects().isActive)
        assertTrue("start" in events)
        idle(3000)
        assertFalse(recorder.currentEffects().isActive)
        assertEquals(listOf("start", "bitmap"), events.distinct())
        val picture = bitmap!!
        assertEquals(360, picture.width)
        assertEquals(640, picture.height)
        assertNotNull(recorder.currentBitmap)
    }

    @Test
    fun recordingEndsWithTheSweepAndWritesTheFile() {
        val recorder = recorder()
        recorder.scanType = ScanType.VIDEO
        recorder.startRecording()
        idle(4000)
        assertTrue("stop" in events)
        assertTrue("video" in events)
        assertNull(bitmap)
        val file = File(videoPath!!)
        assertTrue(file.name.startsWith("time_warp_video_") && file.name.endsWith(".mp4"))
        assertTrue(file.length() > 0)
        assertFalse(recorder.recorder!!.isSaving)
    }

    @Test
    fun aDiscardedRecordingIsDeletedAndNotReported() {
        val recorder = recorder()
        recorder.scanType = ScanType.VIDEO
        recorder.startRecording()
        idle(1000)
        recorder.releaseRecorder()
        recorder.discardNextSave = true
        idle(500)
        assertFalse("video" in events)
        assertFalse(recorder.discardNextSave)
    }
}

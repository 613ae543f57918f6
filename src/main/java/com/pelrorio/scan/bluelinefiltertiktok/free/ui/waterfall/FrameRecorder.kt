/*
 * Holds shared state for encoding Bitmap frames into a video file with MediaCodec and MediaMuxer,
 * kept in plain Java fields. The finished file is reported through RecordingCallback. stop() only
 * signals: it raises the stopping flag and releases stopLatch, so a thread waiting on that latch
 * can go on.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui.waterfall

import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaMuxer
import java.io.File
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

class FrameRecorder(
    @JvmField val listener: RecordingCallback
) {

    interface RecordingCallback {
        fun onFileReady(videoFile: File)
    }

    @JvmField var outputFile: File? = null
    @JvmField var encoder: MediaCodec? = null
    @JvmField var muxer: MediaMuxer? = null
    @JvmField var trackIndex = 0
    @JvmField var frameCount = 0
    var videoWidth = 0
    var videoHeight = 0

    // memory queue
    @JvmField val frameQueue: Queue<Bitmap> = ConcurrentLinkedQueue()
    /**
     * A single-thread executor runs its tasks one at a time, in order.
     */
    private val executor = Executors.newSingleThreadScheduledExecutor()

    @JvmField val lock = Object()
    @JvmField var stopping = false
    @JvmField var stopLatch: CountDownLatch? = null

    fun stop() {
        // nếu muxer và encoder không valid thì return
        if (encoder == null || muxer == null) return

        // This is reached only when both encoder and muxer exist; otherwise stop() returns early
        // and leaves stopping unchanged.
        stopping = true
        // không cho bất kì thread nào access vào lock cùng lúc
        synchronized(lock) {
            if (stopLatch != null && stopLatch!!.count > 0) {
                stopLatch!!.countDown()
            }
        }
    }
}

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
    val listener: RecordingCallback
) {

    interface RecordingCallback {
        fun onFileReady(videoFile: File)
    }

    private var outputFile: File? = null
    private var encoder: MediaCodec? = null
    private var muxer: MediaMuxer? = null
    private var trackIndex = 0
    private var frameCount = 0
    private var videoWidth = 0
    private var videoHeight = 0

    // memory queue
    private val frameQueue: Queue<Bitmap> = ConcurrentLinkedQueue()
    /**
     * One worker thread, so queued work runs in submission order.
     */
    private val executor = Executors.newSingleThreadScheduledExecutor()

    private val lock = Object()
    private var stopping = false
    private var stopLatch: CountDownLatch? = null

    /**
     * Does nothing until both encoder and muxer exist. Otherwise sets stopping and releases a
     * thread waiting on stopLatch.
     */
    fun stop() {
        // nếu muxer và encoder không valid thì return
        if (encoder == null || muxer == null) return

        stopping = true
        // không cho bất kì thread nào access vào lock cùng lúc
        synchronized(lock) {
            // The lock keeps the check and countDown together; the count check makes repeated
            // calls harmless.
            if (stopLatch != null && stopLatch!!.count > 0) {
                stopLatch!!.countDown()
            }
        }
    }
}

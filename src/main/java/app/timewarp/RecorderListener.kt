package app.timewarp

import android.graphics.Bitmap

/**
 * TimeWarpRecorder posts every call on the main looper. onVideoPath receives only non-null paths.
 * The capture callbacks are named as their implementers (fragments) name them: onStart/onStop
 * would be the fragments' own lifecycle methods.
 */
interface RecorderListener {
    fun onCaptureStarted()
    fun onBitmapSaved(bitmap: Bitmap)
    fun onVideoPath(path: String?)
    fun onVideoProcessing()
}

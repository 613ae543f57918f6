package app.timewarp

import android.graphics.Bitmap

/**
 * TimeWarpRecorder posts every call on the main looper. onVideoPath receives only non-null paths.
 */
interface RecorderListener {
    fun onStart()
    fun onBitmapSaved(bitmap: Bitmap)
    fun onVideoPath(path: String?)
    fun onStop()
}

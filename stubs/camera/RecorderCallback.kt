// Stand-in for the GL time-warp engine's recorder callback (the engine, a GPU camera recorder with
// time-warp shaders, is not in the repo and cannot run here). Members are the ones
// app.timewarp.TimeWarpRecorder overrides; the stand-in camera.CameraController calls them.
package camera

import android.graphics.Bitmap

interface RecorderCallback {
    /** The camera opened (true) or could not be opened (false). */
    fun onReady(isRecording: Boolean)

    /** A recording was finished and written to [path]. */
    fun onVideoSaved(path: String?)

    fun onError(e: Exception)

    /** A photo-mode sweep finished; [bitmap] is the time-warped picture. */
    fun onBitmapReady(bitmap: Bitmap)

    fun onRecordingStopped()

    fun onRecordingPaused()

    fun onRecordingResumed()
}

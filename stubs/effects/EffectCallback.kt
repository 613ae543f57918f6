// Stand-in for the GL time-warp engine's effect callback (engine not in the repo; see
// camera.CameraController). Members are the ones app.timewarp.TimeWarpRecorder implements.
package effects

interface EffectCallback {
    /** Share of the sweep done, 0..1. */
    fun onProgress(progress: Float)

    /** The sweep of a recording reached the far edge: the time-warped result is complete. */
    fun onPrepared()

    /** The sweep started. */
    fun onStart()
}

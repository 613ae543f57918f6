// Stand-in for the GL time-warp engine's render flags (engine not in the repo; see
// camera.CameraController). app.timewarp.TimeWarpRecorderRunnable sets enabled; the stand-in
// renderer starts a sweep of the current effect on the next frame while it is set.
package app.state

class Flags {
    @JvmField
    var enabled: Boolean = false
}

// Stand-in for the GL time-warp engine's "start recording to a file" task (engine not in the repo;
// see camera.CameraController). app.timewarp.TimeWarpRecorder posts it with the output path.
package camera

class SaveVideoTask(val controller: CameraController, val path: String) : Runnable {
    override fun run() {
        controller.beginVideo(path)
    }
}

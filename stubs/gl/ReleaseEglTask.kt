// Stand-in for the GL time-warp engine's EGL release event (engine not in the repo; see
// camera.CameraController): queued on the preview, it ends the renderer's frame loop for good.
package gl

class ReleaseEglTask(val renderer: PreviewRenderer) : Runnable {
    override fun run() {
        renderer.release()
    }
}

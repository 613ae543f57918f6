// Stand-in for the GL time-warp engine's "set effects" render event (engine not in the repo; see
// camera.CameraController): queued on the preview, it hands the effect set to the renderer.
package gl

import effects.EffectsBase

class RenderEventTask(val renderer: PreviewRenderer, val effects: EffectsBase) : Runnable {
    override fun run() {
        renderer.effects = effects
    }
}

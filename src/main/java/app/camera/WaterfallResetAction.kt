/*
 * A no-argument callback that stops the fragment's waterfallRecorder, if any, and marks the
 * preview inactive.
 */
package app.camera

import com.pelrorio.scan.bluelinefiltertiktok.free.ui.waterfall.WaterfallFXFragment

class WaterfallResetAction(val fragment: WaterfallFXFragment) :  ()->Unit {
    override fun invoke() {
        fragment.waterfallRecorder?.stop()
        fragment.isPreviewActive = false
    }
}

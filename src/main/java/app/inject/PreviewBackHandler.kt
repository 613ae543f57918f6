package app.inject

import androidx.fragment.app.FragmentActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.ImagePreviewFragment
import dialogs.PreviewExitDialog

/**
 * System back on the picture preview: asks whether to discard or save the picture; the preview
 * screen answers (discard: delete, interstitial, leave; save: the save flow).
 */
object PreviewBackHandler {
    @JvmStatic
    fun handle(activity: FragmentActivity, fragment: ImagePreviewFragment) {
        PreviewExitDialog(activity, fragment).show()
    }
}

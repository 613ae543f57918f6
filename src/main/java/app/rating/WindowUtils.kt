package app.rating

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

/**
 * Window helper of the app's dialogs: after a dialog is shown and sized, its window background is
 * replaced with a plain colour (callers pass 0 = Color.TRANSPARENT), so the dialog's own rounded
 * layout is all that shows.
 */
object WindowUtils {
    @JvmStatic
    fun setBackgroundColor(color: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }

    /**
     * Full-screen dialogs (the remove-ads offer): the plain background colour as above, the window
     * filling the screen, and on notched screens the layout reaching into the cutout.
     */
    @JvmStatic
    fun fullScreenOrNotch(color: Int, window: Window) {
        setBackgroundColor(color, window)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }
}

package app.rating

import android.graphics.drawable.ColorDrawable
import android.view.Window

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
}

/*
 * Its only outputs are two optional callbacks, and a null one leaves its button simply closing the
 * dialog. A system back press closes the dialog without reaching onClick, so neither callback runs
 * in that case.
 */
package app.gaming.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import com.pelrorio.scan.bluelinefiltertiktok.free.R

/**
 * Suggests the time-warp game after a scan. Play runs [onPlayConfirmed], Later (or a tap outside
 * the card) runs [onCancelConfirmed]; both dismiss first.
 */
class GamingPromotionDialog(val activity: Activity) : Dialog(activity), View.OnClickListener {
    /**
     * Assign both before the dialog can be tapped; an assignment made later only affects clicks
     * that come after it.
     */
    var onPlayConfirmed: (() -> Unit)? = null
    var onCancelConfirmed: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_gaming_promotion)
        findViewById<View>(R.id.buttonPlay).setOnClickListener(this)
        findViewById<View>(R.id.buttonCancel).setOnClickListener(this)
        findViewById<View>(R.id.container).setOnClickListener(this)
    }

    /**
     * Each branch calls dismiss() before the callback, so a callback that navigates or shows
     * another dialog runs with this one already closing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonPlay -> {
                dismiss()
                onPlayConfirmed?.invoke()
            }
            // A tap on the backdrop is treated exactly like Later.
            R.id.buttonCancel, R.id.container -> {
                dismiss()
                onCancelConfirmed?.invoke()
            }
        }
    }
}

/*
 * Shows a cancelable two-button dialog and logs an event when it is created and on each button
 * click. The companion entry point creates and shows the dialog, which runs onCreate to inflate
 * the layout, then widens the window and stores the primary-click callback. Only the primary
 * button runs that callback, and both buttons dismiss the dialog.
 */
package app.adapters

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.feature.logContextEvent
import app.rating.WindowUtils
import com.pelrorio.scan.bluelinefiltertiktok.free.R

class ComingSoonDialog(val hostActivity: Activity) : Dialog(hostActivity), View.OnClickListener{
    companion object{
        fun showComingSoon(activity: Activity, onPrimaryClick: () -> Unit){
            ComingSoonDialog(activity).apply {
                show()
                this.showComingSoon()
            }.onPrimaryClick = onPrimaryClick
        }
    }

    private fun showComingSoon() {
        // Applied after show(), once onCreate has set the content, so the window spans the full
        // width while its height follows the layout.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.let { WindowUtils.setBackgroundColor(Color.TRANSPARENT, it) }
    }

    var onPrimaryClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context.logContextEvent("dialog_commingsoon_show")

        // Must precede setContentView, because the window rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.waterfall_filter_coming_soon_dialog)
        setCancelable(true)

        findViewById<View>(R.id.buttonSecondary).setOnClickListener(this)
        findViewById<View>(R.id.buttonPrimary).setOnClickListener(this)
    }

    /**
     * A null view or any other id matches no branch, so nothing is logged or dismissed.
     */
    override fun onClick(v: View?) {
        when {
            v?.id == R.id.buttonPrimary -> {
                context.logContextEvent("dialog_commingsoon_click_play")
                onPrimaryClick?.invoke()
                dismiss()
            }

            v?.id == R.id.buttonSecondary -> {
                context.logContextEvent("dialog_commingsoon_click_open")
                dismiss()
            }
        }
    }
}

/*
 * Shows a title-less dialog built from the gaming champion layout and logs a view event once it is
 * created. Tapping the close icon or the container only dismisses it. Tapping the play-again icon
 * first calls the optional onPlayAgain callback and then dismisses.
 */
package app.gaming.ui

import analytics.AnalyticsLogger
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import com.pelrorio.scan.bluelinefiltertiktok.free.R

class GamingChampionDialog : Dialog, View.OnClickListener {
    val activity: Activity
    /**
     * Set by the caller before the dialog is tapped; while it is null, a play-again tap only
     * dismisses the dialog.
     */
    var onPlayAgain: (() -> Unit)? = null

    constructor(activity: Activity) : super(activity) {
        this.activity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fragment_gaming_champion)
        // The ?. calls skip any of these three views the layout lacks, so that view simply gets no
        // click listener.
        findViewById<View>(R.id.ivClose)?.setOnClickListener(this)
        findViewById<View>(R.id.container)?.setOnClickListener(this)
        findViewById<View>(R.id.ivPlayAgain)?.setOnClickListener(this)

        AnalyticsLogger.logEvent(context = activity, eventName = "on_gm_champion_view", params = null)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivClose -> dismiss()
            R.id.container -> dismiss()
            R.id.ivPlayAgain -> {
                onPlayAgain?.invoke()
                dismiss()
            }
        }
    }

}

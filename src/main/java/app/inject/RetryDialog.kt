package app.inject

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.rating.WindowUtils
import com.pelrorio.scan.bluelinefiltertiktok.free.R

/**
 * Asked from the video preview (Retry button and back): record again, which deletes the video, or
 * save it. Each button dismisses the dialog and reports the choice; back or an outside tap only
 * closes it.
 */
class RetryDialog(activity: Activity, private val listener: Listener) : Dialog(activity),
    View.OnClickListener {

    interface Listener {
        fun deleteTempVideo()
        fun onSaveRequested()
    }

    companion object {
        fun show(activity: Activity, listener: Listener): RetryDialog =
            RetryDialog(activity, listener).also { it.show() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.retry_dialog)
        findViewById<View>(R.id.buttonRetry).setOnClickListener(this)
        findViewById<View>(R.id.buttonSave).setOnClickListener(this)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.let { WindowUtils.setBackgroundColor(Color.TRANSPARENT, it) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonRetry -> {
                dismiss()
                listener.deleteTempVideo()
            }
            R.id.buttonSave -> {
                dismiss()
                listener.onSaveRequested()
            }
        }
    }
}

package dialogs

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
 * Asked on back from the picture preview: discard the picture or save it. Each button dismisses the
 * dialog and reports the choice; back or an outside tap only closes it.
 */
class PreviewExitDialog(activity: Activity, private val listener: Listener) : Dialog(activity),
    View.OnClickListener {

    interface Listener {
        fun onDiscardClick()
        fun onSaveClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.preview_exit_dialog)
        findViewById<View>(R.id.buttonDiscard).setOnClickListener(this)
        findViewById<View>(R.id.buttonSave).setOnClickListener(this)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.let { WindowUtils.setBackgroundColor(Color.TRANSPARENT, it) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonDiscard -> {
                dismiss()
                listener.onDiscardClick()
            }
            R.id.buttonSave -> {
                dismiss()
                listener.onSaveClick()
            }
        }
    }
}

/*
 * Title-less dialog that shows the video guide layout and dismisses itself when its container view
 * is tapped. Because of setCancelable(false), back presses and outside touches do not close it.
 */
package app.adapters

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import com.pelrorio.scan.bluelinefiltertiktok.free.R

class VideoGuideDialog(private val activity: Activity) : Dialog(activity), View.OnClickListener {

    override fun onClick(v: View?) { dismiss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.video_guide_dialog)
        setCancelable(false)
        val container = findViewById<View>(R.id.container)!!
        container.setOnClickListener(this)
    }
}

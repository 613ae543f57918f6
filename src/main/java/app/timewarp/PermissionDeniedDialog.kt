/*
 * A dialog the user cannot cancel, shown once permission requests have been refused for good. The
 * close icon only dismisses it. The grant button opens this app's system details settings page,
 * where permissions can be enabled by hand, and then dismisses the dialog.
 */
package app.timewarp

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import com.pelrorio.scan.bluelinefiltertiktok.free.R

class PermissionDeniedDialog(
    val activity: Activity
) : Dialog(activity),
    View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.grant_denied_permission_info_dialog)
        // Back presses and outside touches do not close it, so only the two buttons do.
        setCancelable(false)
        this.findViewById<View>(R.id.imageClose).setOnClickListener(this)
        this.findViewById<View>(R.id.buttonGrant).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when {
            // Close dialog button
            v?.id == R.id.imageClose -> {
                dismiss()
            }
            // Grant permission button
            v?.id == R.id.buttonGrant -> {
                val intent = Intent()
                // The details settings screen needs a package: Uri that names this app, e.g.
                // package:<packageName>.
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                val uri = Uri.fromParts(
                    "package", activity.packageName, null
                )
                intent.data = uri
                activity.startActivity(intent)
                dismiss()
            }
        }
    }
}

/*
 * Runs an action only when the permissions that PermissionRequester requires are all held. If some
 * are missing and an earlier refusal set the persisted settings flag, it shows
 * PermissionDeniedDialog instead. Otherwise it launches the system request and runs the action
 * only when every permission comes back granted.
 */
package app.timewarp

import android.graphics.Color
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.rating.WindowUtils

class PermissionGate(val fragment: Fragment) {
    val permissionRequester = PermissionRequester(fragment)

    fun runWithPermission(runnable: Runnable) {
        if (permissionRequester.hasAllPermissions()) {
            runnable.run()
        } else if (this.permissionRequester.prefs.getBoolean("pref_show_content_setting", false)) {
            // Last permission is denied and always check "Don't ask again"
            // Show dialog to send user to app setting
            val dialog = PermissionDeniedDialog(fragment.requireActivity())
            dialog.show()
            // Reset dialog window
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window?.let { window ->
                WindowUtils.setBackgroundColor(
                    Color.TRANSPARENT, window
                )
            }
        } else {
            // On a refusal the action is dropped, and the requester records whether later calls
            // should show the settings dialog instead.
            permissionRequester.requestPermissions { isGranted ->
                if (isGranted) {
                    runnable.run()
                }
            }
        }
    }
}

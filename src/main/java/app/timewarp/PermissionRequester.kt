/*
 * Asks a fragment's user for camera and audio permission, plus storage write permission on API 32
 * and lower, and reports a single all-granted result. requestPermissions stores the callback and
 * launches the system request. onActivityResult works out the outcome, sets a persisted flag when
 * a refusal is final, and then calls the stored callback. The launcher is registered in a property
 * initializer, so this class must be constructed while the fragment is still being created and is
 * attached to a context.
 */
package app.timewarp

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat

class PermissionRequester(val fragment: Fragment) : ActivityResultCallback<Map<String, Boolean>> {
    /**
     * Private preferences file holding pref_show_content_setting, which PermissionGate reads to
     * decide on the settings dialog.
     */
    val prefs: SharedPreferences = fragment.requireContext().getSharedPreferences(
        "share_pref_permission_helper",
        Context.MODE_PRIVATE
    )

    val requiredPermissions = mutableListOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Replaced on each requestPermissions call, so only the latest caller is told the result.
     */
    var callback: (Boolean) -> Unit = {}

    var permissionLauncher: ActivityResultLauncher<Array<String>> =
        fragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            this
        )

    init {
        // S_V2 is API 32, and storage write permission is required only up to that level.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    override fun onActivityResult(result: Map<String, Boolean>?) {
        // True only when the result is non-null and holds no false value. For example,
        // {CAMERA=true, RECORD_AUDIO=false} gives false, while an empty map counts as granted.
        val granted = result?.values?.contains(false)?.not() == true
        if (!granted) {
            val activity = fragment.activity
            // If any refused permission reports no rationale, the flag is set and later requests
            // go to the settings dialog instead. Granted ones never report a rationale, so they are
            // left out.
            val hasNeverRequest = activity != null && result?.filterValues { !it }?.keys?.map {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
            }?.contains(false) == true

            if (hasNeverRequest) {
                prefs.edit().putBoolean("pref_show_content_setting", true).apply()
            }
        }
        callback.invoke(granted)
    }

    fun hasAllPermissions(): Boolean = 
        requiredPermissions.map {
            // Checked live against the current context each time, so permissions granted in
            // settings are picked up without a new request.
            ContextCompat.checkSelfPermission(fragment.requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }.contains(false).not()

    fun requestPermissions(callback: (Boolean) -> Unit) {
        this.callback = callback
        permissionLauncher.launch(requiredPermissions.toTypedArray())
    }
}

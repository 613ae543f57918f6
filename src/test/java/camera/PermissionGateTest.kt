/*
 * Builds a FragmentActivity hosting a fragment that creates a PermissionGate when attached. It
 * then calls runWithPermission with the camera and microphone permissions held, pending or
 * refused. Each system prompt is answered by reading the request Robolectric recorded and feeding
 * chosen results back through onRequestPermissionsResult. The tests expect four outcomes. With
 * both held, the task runs at once. After a partial grant it does not run, and a later full grant
 * runs it. After a refusal with no rationale, the settings dialog replaces both the task and the
 * request. A refusal that still shows a rationale keeps going to the system prompt.
 */
package camera

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.timewarp.PermissionDeniedDialog
import app.timewarp.PermissionGate
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The three ways PermissionGate answers a filter pick: run at once, ask, or send to Settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionGateTest {

    class Host : Fragment() {
        lateinit var gate: PermissionGate
        /**
         * The gate is created during attach, so it exists as soon as commitNow returns in host().
         */
        override fun onAttach(context: Context) {
            super.onAttach(context)
            gate = PermissionGate(this)
        }
    }

    private val all = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    private fun host(): Pair<FragmentActivity, Host> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_App)
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        return activity to host
    }

    /** Answers the pending system prompt with [granted] per requested permission. */
    private fun answer(activity: FragmentActivity, granted: (String) -> Boolean) {
        // Uses the last request the shadow activity recorded and answers its permissions in their
        // requested order. It then idles the main looper so the gate's result callback runs before
        // the caller asserts.
        val request = shadowOf(activity).lastRequestedPermission
        val results = request.requestedPermissions.map {
            if (granted(it)) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }.toIntArray()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun grantedPermissionsRunTheTaskAtOnce() {
        val (activity, host) = host()
        shadowOf(activity.application).grantPermissions(*all)
        var ran = false
        host.gate.runWithPermission { ran = true }
        assertTrue(ran)
        // Holding both permissions raises no system prompt at all.
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun missingPermissionsAreRequestedAndTheTaskRunsOnlyOnAFullGrant() {
        val (activity, host) = host()
        var runs = 0
        host.gate.runWithPermission { runs++ }
        assertEquals(listOf(*all), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Camera alone is a partial grant, so the task must not run.
        answer(activity) { it == Manifest.permission.CAMERA }
        assertEquals(0, runs)
        // Asking again raises a new request, and the all-granted answer brings runs to exactly
        // one.
        host.gate.runWithPermission { runs++ }
        answer(activity) { true }
        assertEquals(1, runs)
    }

    @Test
    fun aPermanentRefusalSendsTheNextPickToTheSettingsDialog() {
        val (activity, host) = host()
        host.gate.runWithPermission { }
        // No rationale after a refusal: "don't ask again".
        answer(activity) { false }
        var ran = false
        host.gate.runWithPermission { ran = true }
        assertFalse(ran)
        // A refusal with no rationale makes the next pick open PermissionDeniedDialog instead of
        // running the task or asking again.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PermissionDeniedDialog && dialog.isShowing)
        // Grant opens this app's details page in system settings and dismisses the dialog.
        dialog.findViewById<View>(R.id.buttonGrant).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.action)
        assertEquals("package:" + activity.packageName, intent.data.toString())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun anOrdinaryRefusalNextToAGrantKeepsAskingTheSystem() {
        val (activity, host) = host()
        // Camera's rationale stays available, so its refusal counts as one the system may still
        // ask about.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        host.gate.runWithPermission { }
        answer(activity) { it == Manifest.permission.RECORD_AUDIO }
        host.gate.runWithPermission { }
        // No settings dialog appears; the second pick requests both permissions again.
        assertNull(ShadowDialog.getLatestDialog())
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(*all), request.requestedPermissions.toList())
    }
}

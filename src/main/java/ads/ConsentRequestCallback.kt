package ads

import android.app.Activity
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Shows the consent form once it has loaded. When the user dismisses it, [action] continues the
 * consent flow; a form error goes to [resultAction] instead.
 */
class ConsentRequestCallback(
    private val activity: Activity,
    private val resultAction: (FormError) -> Unit,
    private val action: () -> Unit,
) : UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        form.show(activity) { error -> if (error != null) resultAction(error) else action() }
    }
}

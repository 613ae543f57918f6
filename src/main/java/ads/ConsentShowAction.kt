/*
 * Shows the consent outcome at most once per shared flag: only an invocation that finds the flag
 * true clears it and calls showConsentFlow.
 */
package ads

import android.app.Activity
import consent.ConsentResultListener
import java.util.concurrent.atomic.AtomicBoolean

class ConsentShowAction(
    private val called: AtomicBoolean,
    private val consentHelper: ConsentHelper,
    private val activity: Activity,
    private val listener: ConsentResultListener,
    private val forceShow: Boolean
) : () -> Unit {
    override fun invoke() {
        if (called.getAndSet(false)) {
            consentHelper.showConsentFlow(activity, listener, forceShow)
        }
    }
}

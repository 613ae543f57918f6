/*
 * Reports a form error to the listener at most once per shared flag, because getAndSet(false)
 * passes only while the flag is still true.
 */
package ads

import com.google.android.ump.FormError
import consent.ConsentResultListener
import java.util.concurrent.atomic.AtomicBoolean

class ConsentCallbackAction(
    private val called: AtomicBoolean,
    private val listener: ConsentResultListener
) : (FormError) -> Unit {
    override fun invoke(result: FormError) {
        if (called.getAndSet(false)) {
            listener.onConsentError(result)
        }
    }
}

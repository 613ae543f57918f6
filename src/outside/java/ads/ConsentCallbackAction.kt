package ads

import jc.ConsentFormResult
import s4.ConsentResultListener
import java.util.concurrent.atomic.AtomicBoolean

class ConsentCallbackAction(
    private val called: AtomicBoolean,
    private val listener: ConsentResultListener
) : (ConsentFormResult) -> Unit {
    override fun invoke(result: ConsentFormResult) {
        // The first caller clears the shared flag, so the listener receives only one form result.
        if (called.getAndSet(false)) {
            listener.onConsentForm(result)
        }
    }
}

package ads

import jc.ConsentFormResult
import s4.ConsentResultListener
import java.util.concurrent.atomic.AtomicBoolean

class ConsentResultAction(
    private val called: AtomicBoolean,
    private val listener: ConsentResultListener
) : (ConsentFormResult) -> Unit {
    override fun invoke(result: ConsentFormResult) {
        // With the shared flag, at most one result is delivered and later invocations are dropped.
        if (called.getAndSet(false)) {
            listener.onConsentForm(result)
        }
    }
}

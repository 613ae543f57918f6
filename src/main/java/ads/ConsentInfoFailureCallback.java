/*
 * Reports a failed consent info update to the listener as onConsentError, guarded by the shared
 * errorCalled flag. getAndSet(false) lets only the first failure through while the flag is true,
 * and later failures are dropped. Both switch branches run the same steps, so mode does not change
 * the outcome.
 */
package ads;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentInfoFailureCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final int mode;
    public final AtomicBoolean errorCalled;
    public final consent.ConsentResultListener resultForm;

    public ConsentInfoFailureCallback(AtomicBoolean errorCalled, consent.ConsentResultListener resultForm, int mode) {
        this.mode = mode;
        this.errorCalled = errorCalled;
        this.resultForm = resultForm;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError result) {
        switch (mode) {
            case 0: {
                AtomicBoolean errorCalled = this.errorCalled;
                consent.ConsentResultListener resultForm = this.resultForm;
                // If errorCalled was already false, the error never reaches the listener.
                if (errorCalled.getAndSet(false)) {
                    resultForm.onConsentError(result);
                }
                return;
            }
            default: {
                AtomicBoolean errorCalled = this.errorCalled;
                consent.ConsentResultListener resultForm = this.resultForm;
                if (errorCalled.getAndSet(false)) {
                    resultForm.onConsentError(result);
                }
                return;
            }
        }
    }
}

/*
 * Handles dismissal of the privacy options form shown by ConsentInfoReadyCallback. An error is
 * reported as onConsentError, and a clean dismissal restarts ConsentHelper.showConsentFlow with
 * the same activity, listener and forceShow. The AtomicBoolean flags come from the same flow, and
 * getAndSet(false) lets each outcome fire only while its flag is still true.
 */
package ads;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentFormLoadCallback implements ConsentForm.OnConsentFormDismissedListener {

    public final AtomicBoolean errorCalled;
    public final consent.ConsentResultListener resultForm;
    public final AtomicBoolean successCalled;
    public final ConsentHelper owner;
    public final Activity activity;
    public final boolean forceShow;

    public ConsentFormLoadCallback(AtomicBoolean errorCalled, consent.ConsentResultListener resultForm, AtomicBoolean successCalled, ConsentHelper owner, Activity activity, boolean forceShow) {
        this.errorCalled = errorCalled;
        this.resultForm = resultForm;
        this.successCalled = successCalled;
        this.owner = owner;
        this.activity = activity;
        this.forceShow = forceShow;
    }

    @Override
    public final void onConsentFormDismissed(FormError it) {
        AtomicBoolean errorCalled = this.errorCalled;
        consent.ConsentResultListener listener = resultForm;
        AtomicBoolean successCalled = this.successCalled;
        ConsentHelper consentHelper = owner;
        Activity activity = this.activity;
        boolean state = forceShow;
        if (it != null) {
            // Clearing the flag here stops a second error in this flow from reaching the listener
            // again.
            if (errorCalled.getAndSet(false)) {
                listener.onConsentError(it);
            }
        } else if (successCalled.getAndSet(false)) {
            consentHelper.showConsentFlow(activity, listener, state);
        }
    }
}

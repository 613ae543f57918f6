/*
 * Runs after a consent info update succeeds and, only when loadForm is true, opens the privacy
 * options form through UserMessagingPlatform. Before the form opens, it marks the consent message
 * as shown on ConsentHelper and notifies the listener. A ConsentFormLoadCallback then handles the
 * form's dismissal. With loadForm false nothing happens and the listener hears nothing.
 */
package ads;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentInfoReadyCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final boolean loadForm;
    public final ConsentHelper owner;
    public final Activity activity;
    public final consent.ConsentResultListener resultForm;
    public final AtomicBoolean errorCalled;
    public final AtomicBoolean successCalled;
    public final boolean forceShow;

    public ConsentInfoReadyCallback(boolean loadForm, ConsentHelper owner, Activity activity, consent.ConsentResultListener resultForm, AtomicBoolean errorCalled, AtomicBoolean successCalled, boolean forceShow) {
        this.loadForm = loadForm;
        this.owner = owner;
        this.activity = activity;
        this.resultForm = resultForm;
        this.errorCalled = errorCalled;
        this.successCalled = successCalled;
        this.forceShow = forceShow;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        boolean state = loadForm;
        ConsentHelper consentHelper = owner;
        Activity activity = this.activity;
        consent.ConsentResultListener listener = resultForm;
        AtomicBoolean errorCalled = this.errorCalled;
        AtomicBoolean successCalled = this.successCalled;
        boolean forceShow = this.forceShow;
        if (state) {
            // Marks the message shown and signals onCmpMessageShown before the load starts, so both happen
            // even if loading then fails.
            consentHelper.setConsentMsgShown(activity, true);
            listener.onCmpMessageShown();
            // The same errorCalled and successCalled objects are passed on, so the dismissal
            // callback shares this flow's once-only guards.
            ConsentFormLoadCallback callback = new ConsentFormLoadCallback(
                    errorCalled, listener, successCalled, consentHelper, activity, forceShow);
            // The form's outcome arrives only through callback; this method returns without
            // waiting for it.
            UserMessagingPlatform.showPrivacyOptionsForm(activity, callback);
        }
    }
}

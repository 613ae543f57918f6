/*
 * Decides the next consent step from the refreshed ConsentStatus. Unknown or not-required status
 * ends the flow as dismissed. Required status marks the message shown and hands control to
 * ConsentHelper.requestConsentInfo with a show action and a result action. Obtained status either
 * reports full success, asks again when forceFormShow is set, or reports refusal or partial
 * consent from ConsentHelper's counts. The successCalled and errorCalled flags are passed on
 * unchanged, so every step of one flow shares them.
 */
package ads;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentStatusCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final ConsentInformation consentInformation;
    public final consent.ConsentResultListener resultForm;
    public final ConsentHelper owner;
    public final Activity activity;
    public final boolean allowAds;
    public final boolean forceFormShow;
    public final AtomicBoolean successCalled;
    public final AtomicBoolean errorCalled;

    public ConsentStatusCallback(ConsentInformation consentInformation, consent.ConsentResultListener resultForm, ConsentHelper owner, Activity activity, boolean allowAds, boolean forceFormShow, AtomicBoolean successCalled, AtomicBoolean errorCalled) {
        this.consentInformation = consentInformation;
        this.resultForm = resultForm;
        this.owner = owner;
        this.activity = activity;
        this.allowAds = allowAds;
        this.forceFormShow = forceFormShow;
        this.successCalled = successCalled;
        this.errorCalled = errorCalled;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentInformation consentInformation = this.consentInformation;
        consent.ConsentResultListener resultForm = this.resultForm;
        ConsentHelper owner = this.owner;
        Activity activity = this.activity;
        boolean allowAds = this.allowAds;
        boolean forceFormShow = this.forceFormShow;
        AtomicBoolean successCalled = this.successCalled;
        AtomicBoolean errorCalled = this.errorCalled;
        switch (consentInformation.getConsentStatus()) {
            // Unknown and not required are both reported as onConsentDismissed.
            case ConsentInformation.ConsentStatus.UNKNOWN:
            case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                resultForm.onConsentDismissed();
                return;
            // need to ask for consent
            case ConsentInformation.ConsentStatus.REQUIRED:
                // Marks the message shown before onCmpMessageShown and before the form is requested.
                owner.setConsentMsgShown(activity, true);
                resultForm.onCmpMessageShown();
                // Success of the request goes to ConsentShowAction with the success flag; failure
                // goes to ConsentResultAction with the error flag.
                owner.requestConsentInfo(
                        activity, new ConsentShowAction(successCalled, owner, activity, resultForm, allowAds), new ConsentResultAction(errorCalled, resultForm));
                return;
            // already consent found
            case ConsentInformation.ConsentStatus.OBTAINED:

                // check if purpose consent is done then ignore asking and allow ads
                if (owner.hasConsent(activity)) {
                    // allowAds is reported exactly as given to this callback; it is not computed
                    // here.
                    resultForm.onConsentAllSuccess(allowAds);
                    return;
                } else {

                    // check is forced

                    if (forceFormShow) {
                        // show form again
                        owner.setConsentMsgShown(activity, true);
                        resultForm.onCmpMessageShown();
                        owner.requestConsentInfo(
                                activity, new ConsentFormAction(successCalled, owner, activity, resultForm, allowAds), new ConsentCallbackAction(errorCalled, resultForm));

                        return;
                    }

                    // or show nothing if no vendors in list
                    if (owner.purposeConsentCount(activity) == 0 && owner.vendorConsentCount(activity) == 0) {
                        resultForm.onConsentAllFailed();
                    } else {
                        // or show nothing and silently tell no consent
                        resultForm.onConsentSomeOptions(owner.purposeConsentCount(activity), owner.vendorConsentCount(activity));
                    }

                }
                return;
            // Any other status value returns without calling the listener.
            default:
                return;
        }
    }
}

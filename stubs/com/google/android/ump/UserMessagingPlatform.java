// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump), which Maven Central does not serve: only the members this app calls; consent is reported as not required, no form is shown.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * No consent message is configured for this app here, so an info update always succeeds with status
 * NOT_REQUIRED, no privacy options are required, and there is no form to load or show.
 */
public final class UserMessagingPlatform {
    /** FormError code for "no form available". */
    static final int NO_FORM = 3;

    private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation() {
        private int status = ConsentStatus.UNKNOWN;

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return status == ConsentStatus.UNKNOWN ? PrivacyOptionsRequirementStatus.UNKNOWN
                    : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            post(() -> {
                status = ConsentStatus.NOT_REQUIRED;
                if (onSuccess != null) onSuccess.onConsentInfoUpdateSuccess();
            });
        }
    };

    private UserMessagingPlatform() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        post(() -> {
            if (onFailure != null) onFailure.onConsentFormLoadFailure(new FormError(NO_FORM, "No available form can be built."));
        });
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> {
            if (listener != null) listener.onConsentFormDismissed(new FormError(NO_FORM, "Privacy options form is not required."));
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}

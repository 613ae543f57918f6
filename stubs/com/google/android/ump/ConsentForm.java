// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump), which Maven Central does not serve: only the members this app calls; consent is reported as not required, no form is shown.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        /** error is null when the form was shown and dismissed normally. */
        void onConsentFormDismissed(FormError error);
    }
}

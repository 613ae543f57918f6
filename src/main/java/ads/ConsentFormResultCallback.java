/*
 * Routes a consent form dismissal to one of two Kotlin functions. The error function receives the
 * FormError when one is present; otherwise the success function runs with no arguments. No state
 * is kept, so every dismissal calls exactly one of them.
 */
package ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConsentFormResultCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final Function1 onErrorListener;
    public final Function0 onSuccessListener;

    public ConsentFormResultCallback(Function1 onErrorListener, Function0 onSuccessListener) {
        this.onErrorListener = onErrorListener;
        this.onSuccessListener = onSuccessListener;
    }

    @Override
    public final void onConsentFormDismissed(FormError it) {

        Function1 error = onErrorListener;
        Function0 success = onSuccessListener;
        if (it != null) {
            error.invoke(it);
        } else {
            success.invoke();
        }
    }
}

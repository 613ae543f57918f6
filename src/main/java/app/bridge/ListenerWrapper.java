/*
 * Adapts one Kotlin Function1 to three callback interfaces, so the same function can observe
 * LiveData, receive a consent form load failure, or receive a Play services task success. Each
 * listener method hands its single argument straight to the stored callback and discards the
 * callback's return value. Only onChanged reads the kind id, and every one of its branches does
 * the same thing. Only the failure path null-checks anything before invoking.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * One instance can be registered with any of the three APIs at once, and both fields are final, so
 * no delivery changes the wrapper's state.
 */
public final class ListenerWrapper implements Observer, UserMessagingPlatform.OnConsentFormLoadFailureListener, OnSuccessListener {

    // Selects the call site this wrapper was created for.
    public final int kind;
    /**
     * The function that receives every delivered value, whichever of the three listener methods is
     * called.
     */
    public final Function1 callback;

    /**
     * Every branch, including default, forwards value to the callback as it is, so the outcome never
     * depends on kind. value itself is not checked and may reach the callback as null; only the
     * callback must not be null.
     */
    @Override
    public void onChanged(Object value) {
        // Ids 1 and 2 have no case of their own, so they land in default. Default behaves the
        // same, so any int gives the same forwarding, negative values included.
        switch (this.kind) {
            // Each numbered case forwards value exactly like the other cases.
            case 0: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 3: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 4: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 5: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 6: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 7: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 8: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 9: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 10: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 11: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 12: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 13: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 14: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 15: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 16: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 17: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 18: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 19: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 20: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 21: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 22: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 23: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 24: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 25: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 26: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 27: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            case 28: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
            // Reached, for example, for kind 1, kind 2, any negative value and anything above 28.
            default: {
                Function1 function = this.callback;
                function.invoke(value);
                return;
            }
        }
    }

    /**
     * The callback comes first and the id second. Neither is checked here, so a null callback is
     * accepted until a listener method calls it.
     */
    public ListenerWrapper(Function1 callback, int kind) {
        // Both fields are set once here, so the id and callback cannot change after the wrapper is
        // handed to a listener API.
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onConsentFormLoadFailure(FormError result) {
        // If the callback is null, this fails with a Kotlin null-check exception naming
        // $onErrorListener before any call is attempted. The other two methods instead fail at
        // invoke.
        Intrinsics.checkNotNullParameter(this.callback, "$onErrorListener");
        // A null FormError from the SDK is rejected the same way, so the callback never sees null
        // on this path.
        Intrinsics.checkNotNullExpressionValue(result, "it");
        this.callback.invoke(result);
    }

    @Override
    public void onSuccess(Object value) {
        // The task result goes through unchecked, so a successful task with a null result delivers
        // null to the callback.
        Function1 function = this.callback;
        function.invoke(value);
    }
}

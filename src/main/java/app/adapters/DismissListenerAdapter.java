/*
 * Adapts a Kotlin no-argument callback to a dialog dismiss listener: the constructor stores it
 * under tag 0, and onDismiss casts it back and invokes it, ignoring the dialog.
 */
package app.adapters;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissListenerAdapter implements DialogInterface.OnDismissListener
{

    public final int kind;
    public final Object target;

    public DismissListenerAdapter(Function0<Unit> cb)    { this.kind = 0; this.target = cb; }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Kind 0 treats a null callback as nothing to do.
        switch (kind) {
            case 0:
                // The unchecked cast matches because only the Function0 constructor sets kind 0.
                Function0<Unit> callback = (Function0<Unit>) target;
                if (callback != null) callback.invoke();
                return;
        }
    }
}

/*
 * A dismiss listener that passes the wrapped handler and the dismissed dialog to
 * DialogDismissHandler's static onDialogDismissed.
 */
package app.adapters;

import android.content.DialogInterface;

import dialogs.DialogDismissHandler;

public final class DismissListenerAdapter implements DialogInterface.OnDismissListener
{

    public final int kind;
    public final Object target;

    public DismissListenerAdapter(DialogDismissHandler h) { this.kind = 1; this.target = h; }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Only a default branch exists, so every kind, including the 1 set by the constructor,
        // forwards the same way.
        switch (kind) {
            default:
                DialogDismissHandler.onDialogDismissed((DialogDismissHandler) target, dialog);
                return;
        }
    }
}

/*
 * Holds the root and the two buttons of the delete-confirmation dialog as final fields. Callers
 * look the views up themselves and pass them in, and nothing here checks them for null.
 */
package databinding;

import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

/** Views of layout confirm_delete_dialog (ConfirmDeleteDialog). */
public final class ConfirmDeleteDialogBinding {
    public final LinearLayout root;

    public final MaterialButton buttonCancel;

    public final MaterialButton buttonDelete;

    public ConfirmDeleteDialogBinding(LinearLayout root, MaterialButton buttonCancel, MaterialButton buttonDelete) {
        this.root = root;
        this.buttonCancel = buttonCancel;
        this.buttonDelete = buttonDelete;
    }
}

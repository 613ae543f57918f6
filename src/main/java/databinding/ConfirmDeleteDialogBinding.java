package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.pelrorio.scan.bluelinefiltertiktok.free.R;

/**
 * Views of layout confirm_delete_dialog, looked up by id.
 */
public final class ConfirmDeleteDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton buttonCancel;
    @NonNull
    public final MaterialButton buttonDelete;

    public ConfirmDeleteDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonDelete) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonDelete = buttonDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmDeleteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.confirm_delete_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static ConfirmDeleteDialogBinding bind(@NonNull View rootView) {
        int id = 0;
        missing: {
            id = R.id.buttonCancel;
            MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missing;
            }
            id = R.id.buttonDelete;
            MaterialButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
            if (buttonDelete == null) {
                break missing;
            }
            return new ConfirmDeleteDialogBinding((LinearLayout) rootView, buttonCancel, buttonDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds the views of a home filter item: a ConstraintLayout root, an inner ConstraintLayout named
 * constraint, an image and a title. inflate creates the item without attaching it and passes it to
 * bind. bind looks up the three children by id in that order and builds the binding only when all
 * of them are found; otherwise it throws, naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrorio.scan.bluelinefiltertiktok.free.R;

/**
 * Views of layout item_home_filter, looked up by id.
 */
public final class ItemHomeFilterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout constraint;
    @NonNull
    public final ImageView ivFilter;
    @NonNull
    public final TextView title;

    /**
     * Assigns the views without checks; only bind ensures that none of them is null.
     */
    public ItemHomeFilterBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraint, @NonNull ImageView ivFilter, @NonNull TextView title) {
        this.rootView = rootView;
        this.constraint = constraint;
        this.ivFilter = ivFilter;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps inflate returning the item itself instead of the parent. An attach that was
        // asked for is done afterwards by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_home_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static ItemHomeFilterBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so that the message after the labeled block names the view
        // that was not found. For example, a layout without ivFilter stops with id equal to
        // R.id.ivFilter, and title is never looked up.
        int id = 0;
        missing: {
            id = R.id.constraint;
            ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
            if (constraint == null) {
                break missing;
            }
            id = R.id.ivFilter;
            ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
            if (ivFilter == null) {
                break missing;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missing;
            }
            // The root is cast to ConstraintLayout, so binding a view of another type fails here,
            // after all three lookups have succeeded.
            return new ItemHomeFilterBinding((ConstraintLayout) rootView, constraint, ivFilter, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds the photo list screen's root, empty-state layout, list and toolbar as final fields, filled
 * by the constructor without lookup or check.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/** Views of layout fragment_photo_list (PhotoListFragment). */
public final class FragmentPhotoListBinding {
    public final RelativeLayout root;

    public final LinearLayout llEmptyState;

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    /**
     * The views are stored as passed; nothing here finds or validates them.
     */
    public FragmentPhotoListBinding(RelativeLayout root, LinearLayout llEmptyState, RecyclerView recyclerView,
            MaterialToolbar toolbar) {
        this.root = root;
        this.llEmptyState = llEmptyState;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}

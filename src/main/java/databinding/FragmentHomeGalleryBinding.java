/*
 * Holds the gallery screen's root, banner, empty-state view, list and toolbar as final fields the
 * caller fills through the constructor. No lookup or null check happens here.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bg.common.emptystate.EmptyStateView;
import com.google.android.material.appbar.MaterialToolbar;

/** Views of layout fragment_home_gallery (HomeGalleryFragment). */
public final class FragmentHomeGalleryBinding {
    public final LinearLayout root;

    public final FrameLayout banner;

    public final EmptyStateView emptyStateView;

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    /**
     * Each parameter has a distinct type, so arguments cannot be passed in the wrong slot without
     * a compile error.
     */
    public FragmentHomeGalleryBinding(LinearLayout root, FrameLayout banner, EmptyStateView emptyStateView,
            RecyclerView recyclerView, MaterialToolbar toolbar) {
        this.root = root;
        this.banner = banner;
        this.emptyStateView = emptyStateView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}

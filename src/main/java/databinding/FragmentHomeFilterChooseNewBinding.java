/*
 * Binds the CoordinatorLayout filter screen: banner, bottom bar, floating action button and filter
 * list. bind looks up each required id under the root, in a fixed order, inside a labeled block.
 * The first miss breaks out with id still holding that view's id, which becomes a resource name in
 * the exception. inflate inflates the layout detached, adds it to the parent when asked, and then
 * binds it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelrorio.scan.bluelinefiltertiktok.free.R;

/**
 * Views of layout fragment_home_filter_choose_new, looked up by id.
 */
public final class FragmentHomeFilterChooseNewBinding implements ViewBinding {
    /**
     * Returned by getRoot; the public fields are the children that bind found under it.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final FrameLayout banner;
    @NonNull
    public final FrameLayout bottomAppBar;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final RecyclerView rvFilter;

    public FragmentHomeFilterChooseNewBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout banner, @NonNull FrameLayout bottomAppBar, @NonNull FloatingActionButton fab, @NonNull RecyclerView rvFilter) {
        this.rootView = rootView;
        this.banner = banner;
        this.bottomAppBar = bottomAppBar;
        this.fab = fab;
        this.rvFilter = rvFilter;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeFilterChooseNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, the inflater uses parent only for layout params. Adding the
        // view is left to the next lines.
        View root = inflater.inflate(R.layout.fragment_home_filter_choose_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static FragmentHomeFilterChooseNewBinding bind(@NonNull View rootView) {
        // The zero is never reported, because every break happens after id has been set to the
        // lookup that failed.
        int id = 0;
        missing: {
            id = R.id.banner;
            FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missing;
            }
            // Example: banner is found but bottom_app_bar is absent, so the block breaks here. The
            // message then ends with bottom_app_bar's full resource name in package:id/name form.
            id = R.id.bottom_app_bar;
            FrameLayout bottomAppBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomAppBar == null) {
                break missing;
            }
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missing;
            }
            id = R.id.rvFilter;
            RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
            if (rvFilter == null) {
                break missing;
            }
            // The cast throws ClassCastException when the root is not a CoordinatorLayout.
            return new FragmentHomeFilterChooseNewBinding((CoordinatorLayout) rootView, banner, bottomAppBar, fab, rvFilter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

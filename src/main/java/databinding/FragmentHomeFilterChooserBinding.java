/*
 * Binds the filter chooser screen: banner, filter list and toolbar under a ConstraintLayout root.
 * bind checks banner, rvFilter and toolbar in that order. The first one not found under the root
 * ends the labeled block with id naming it, so the NullPointerException message carries that
 * view's resource name. inflate inflates the layout detached, adds it to the parent on request,
 * and then binds it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.pelrorio.scan.bluelinefiltertiktok.free.R;

/**
 * Views of layout fragment_home_filter_chooser, looked up by id.
 */
public final class FragmentHomeFilterChooserBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout banner;
    @NonNull
    public final RecyclerView rvFilter;
    @NonNull
    public final MaterialToolbar toolbar;

    public FragmentHomeFilterChooserBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout banner, @NonNull RecyclerView rvFilter, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.banner = banner;
        this.rvFilter = rvFilter;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeFilterChooserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching lets the parent's layout params apply, while the caller's
        // attachToParent flag decides whether the view is added.
        View root = inflater.inflate(R.layout.fragment_home_filter_chooser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static FragmentHomeFilterChooserBinding bind(@NonNull View rootView) {
        // Overwritten before each lookup, so the value left when the block breaks is the id that
        // was not found.
        int id = 0;
        missing: {
            id = R.id.banner;
            FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missing;
            }
            id = R.id.rvFilter;
            RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
            if (rvFilter == null) {
                break missing;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            return new FragmentHomeFilterChooserBinding((ConstraintLayout) rootView, banner, rvFilter, toolbar);
        }
        // Example: if only toolbar is missing, both earlier lookups succeed, id holds
        // R.id.toolbar, and getResourceName gives its package:id/toolbar form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds the more-apps screen's root, recommendation frame and toolbar for the ViewBinding
 * interface. The constructor stores them as given, and getRoot returns the private root.
 */
package app.common;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of layout fragment_more_app (MoreAppFragment): the toolbar and the frame that holds the
 * recommendation list.
 */
public final class FragmentMoreAppBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final FrameLayout flRecommend;
    @NonNull
    public final MaterialToolbar toolbar;

    public FragmentMoreAppBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flRecommend,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.flRecommend = flRecommend;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}

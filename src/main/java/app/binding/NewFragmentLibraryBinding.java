/*
 * Holds five views of a trending tab in final fields set by the constructor, with no lookup or
 * check. getRoot returns the root view.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/** Views of new_fragment_library, the trending tab (ui/NewLibraryFragment). */
public final class NewFragmentLibraryBinding {
    public final LinearLayout root;

    public final FrameLayout banner;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerTrendingVideo;

    public final MaterialToolbar toolbar;

    public NewFragmentLibraryBinding(LinearLayout root, FrameLayout banner, ProgressBar progressBar, RecyclerView recyclerTrendingVideo, MaterialToolbar toolbar) {
        this.root = root;
        this.banner = banner;
        this.progressBar = progressBar;
        this.recyclerTrendingVideo = recyclerTrendingVideo;
        this.toolbar = toolbar;
    }

    /**
     * Returns the same object as the public root field. The class does not implement ViewBinding,
     * so this is a plain accessor.
     */
    public LinearLayout getRoot() {
        return root;
    }
}

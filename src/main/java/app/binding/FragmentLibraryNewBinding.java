/*
 * Holds five views of a library screen in final fields set by the constructor. The constructor
 * does no lookup or check, so the caller finds the views and passes them in.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/** Views of fragment_library_new, the section library (ui/home/NewLibraryFragment). */
public final class FragmentLibraryNewBinding {
    public final RelativeLayout root;

    public final FrameLayout banner;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerTrendingVideo;

    public final MaterialToolbar toolbar;

    /**
     * Arguments are stored unchanged; a null view passed here stays null in its field.
     */
    public FragmentLibraryNewBinding(RelativeLayout root, FrameLayout banner, ProgressBar progressBar, RecyclerView recyclerTrendingVideo, MaterialToolbar toolbar) {
        this.root = root;
        this.banner = banner;
        this.progressBar = progressBar;
        this.recyclerTrendingVideo = recyclerTrendingVideo;
        this.toolbar = toolbar;
    }
}

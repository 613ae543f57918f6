/*
 * Holds the trending video list screen's root, empty-state layout, list and toolbar as final
 * fields, stored by the constructor without lookup or check.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of fragment_trending_video_list (TrendingVideoListFragment), with the names the fragment
 * reads.
 */
public final class FragmentTrendingVideoListBinding {
    public final RelativeLayout root;

    public final LinearLayout llEmptyState;

    public final RecyclerView list;

    public final MaterialToolbar toolbar;

    /**
     * Callers pass the views in field order, and each is stored as given.
     */
    public FragmentTrendingVideoListBinding(RelativeLayout root, LinearLayout llEmptyState, RecyclerView list, MaterialToolbar toolbar) {
        this.root = root;
        this.llEmptyState = llEmptyState;
        this.list = list;
        this.toolbar = toolbar;
    }
}

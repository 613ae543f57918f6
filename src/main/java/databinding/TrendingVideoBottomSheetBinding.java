/*
 * Groups the trending video sheet's views: a RelativeLayout root, a progress bar, a RecyclerView
 * for the list and a title text. It does not implement ViewBinding, so the root is a plain public
 * field rather than something returned by getRoot.
 */
package databinding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Views of trending_video_bottom_sheet (TrendingVideoBottomSheet). */
public final class TrendingVideoBottomSheetBinding {
    public final RelativeLayout root;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final TextView textTitle;

    public TrendingVideoBottomSheetBinding(RelativeLayout root, ProgressBar progressBar, RecyclerView recyclerView, TextView textTitle) {
        this.root = root;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.textTitle = textTitle;
    }
}

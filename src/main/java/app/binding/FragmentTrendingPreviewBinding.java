/*
 * Binds the trending preview screen's views. inflate inflates the layout and hands the result to
 * bind, which looks up each child by id and builds the holder only when all seven are found. The
 * constructor is private, so these two static methods are the only way to get an instance. The
 * root itself is not looked up: the view passed to bind is cast to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.pelrorio.scan.bluelinefiltertiktok.free.R;

/** Views of fragment_trending_preview (TrendingPreviewFragment). */
public final class FragmentTrendingPreviewBinding {
    public final LinearLayout root;

    public final FrameLayout banner;

    public final MaterialButton buttonTry;

    public final PlayerView playerView;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final TextView textDescription;

    public final MaterialToolbar toolbar;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private FragmentTrendingPreviewBinding(LinearLayout root, FrameLayout banner, MaterialButton buttonTry, PlayerView playerView, ProgressBar progressBar, RecyclerView recyclerView, TextView textDescription, MaterialToolbar toolbar) {
        this.root = root;
        this.banner = banner;
        this.buttonTry = buttonTry;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.textDescription = textDescription;
        this.toolbar = toolbar;
    }

    /**
     * With attachToParent true, LayoutInflater returns the parent rather than the inflated root,
     * so bind then searches and casts the parent.
     */
    public static FragmentTrendingPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_trending_preview, parent, attachToParent);
        return bind(view);
    }

    /** Throws with the name of the first view the layout lacks. */
    public static FragmentTrendingPreviewBinding bind(View view) {
        // id is reassigned before each lookup, so when a lookup fails it still holds that view's
        // id for the message. For example, if banner and buttonTry are found but playerView is
        // not, the exception names playerView.
        int id = R.id.banner;
        FrameLayout banner = ViewBindings.findChildViewById(view, id);
        if (banner != null) {
            id = R.id.buttonTry;
            MaterialButton buttonTry = ViewBindings.findChildViewById(view, id);
            if (buttonTry != null) {
                id = R.id.playerView;
                PlayerView playerView = ViewBindings.findChildViewById(view, id);
                if (playerView != null) {
                    id = R.id.progressBar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                    if (progressBar != null) {
                        id = R.id.recyclerView;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                            id = R.id.textDescription;
                            TextView textDescription = ViewBindings.findChildViewById(view, id);
                            if (textDescription != null) {
                                id = R.id.toolbar;
                                MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
                                if (toolbar != null) {
                                    // The root must be a LinearLayout; any other type makes this
                                    // cast throw ClassCastException.
                                    return new FragmentTrendingPreviewBinding((LinearLayout) view, banner, buttonTry, playerView, progressBar, recyclerView, textDescription, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the held id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}

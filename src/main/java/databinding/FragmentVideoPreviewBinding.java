/*
 * Holds the views of the video preview layout: a LinearLayout root with an action row, a banner
 * frame, retry and save buttons, an ExoPlayer PlayerView and a toolbar. inflate builds the view
 * tree without attaching it and passes the root to bind. bind finds each of the six children by id
 * and builds the binding only if every one of them is present. The root given to bind is cast to
 * LinearLayout, so binding a view of any other type fails at that cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.pelrorio.scan.bluelinefiltertiktok.free.R;

/**
 * Views of layout fragment_video_preview, looked up by id.
 */
public final class FragmentVideoPreviewBinding implements ViewBinding {
    /**
     * Private; callers reach it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ConstraintLayout actionLayout;
    @NonNull
    public final FrameLayout banner;
    @NonNull
    public final MaterialButton buttonRetry;
    @NonNull
    public final MaterialButton buttonSave;
    @NonNull
    public final PlayerView idExoPlayerVIew;
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Stores each view as given, with no lookup or null check. bind is the path that throws before
     * any field could be left null.
     */
    public FragmentVideoPreviewBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout actionLayout, @NonNull FrameLayout banner, @NonNull MaterialButton buttonRetry, @NonNull MaterialButton buttonSave, @NonNull PlayerView idExoPlayerVIew, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.actionLayout = actionLayout;
        this.banner = banner;
        this.buttonRetry = buttonRetry;
        this.buttonSave = buttonSave;
        this.idExoPlayerVIew = idExoPlayerVIew;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false even when the caller asked to attach, so that inflate returns the layout's
        // own root rather than the parent. The parent still supplies layout params, and the attach
        // is done by hand below.
        View root = inflater.inflate(R.layout.fragment_video_preview, parent, false);
        if (attachToParent) {
            // parent is marked @Nullable, but attachToParent true needs a non-null parent here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static FragmentVideoPreviewBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup fails and the block is left, it
        // names the missing view. Lookups run in field order: if banner is absent, the break
        // happens with id equal to R.id.banner, and the buttons, player and toolbar are never
        // looked up.
        int id = 0;
        missing: {
            id = R.id.actionLayout;
            ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missing;
            }
            id = R.id.banner;
            FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missing;
            }
            id = R.id.buttonRetry;
            MaterialButton buttonRetry = ViewBindings.findChildViewById(rootView, id);
            if (buttonRetry == null) {
                break missing;
            }
            id = R.id.buttonSave;
            MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
            if (buttonSave == null) {
                break missing;
            }
            id = R.id.idExoPlayerVIew;
            PlayerView idExoPlayerVIew = ViewBindings.findChildViewById(rootView, id);
            if (idExoPlayerVIew == null) {
                break missing;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            return new FragmentVideoPreviewBinding((LinearLayout) rootView, actionLayout, banner, buttonRetry, buttonSave, idExoPlayerVIew, toolbar);
        }
        // getResourceName turns the missing id into its package-qualified resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

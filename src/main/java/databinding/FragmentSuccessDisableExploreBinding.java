/*
 * Binds a success screen laid out in a LinearLayout: banner, rescan button, video player, image,
 * four share icons, native ad view and toolbar. bind looks up all ten children under the root, in
 * field order, inside a labeled block. The first one not found breaks out with its id kept, and
 * that id's resource name goes into the NullPointerException. inflate inflates the layout without
 * attaching, adds it to the parent when asked, and then calls bind, so a layout missing any of the
 * ten fails at inflate time.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelrorio.scan.bluelinefiltertiktok.free.R;
import com.veltelix.ads.NativeAdView;

/**
 * Views of layout fragment_success_disable_explore, looked up by id.
 */
public final class FragmentSuccessDisableExploreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout banner;
    @NonNull
    public final MaterialButton buttonReScan;
    /**
     * Holds the player view found under R.id.idExoPlayerVIew and keeps that id's spelling as its
     * name.
     */
    @NonNull
    public final PlayerView idExoPlayerVIew;
    @NonNull
    public final ImageView imageView;
    /**
     * The four share icons are all ShapeableImageView, so their constructor arguments must follow
     * the parameter order. The compiler will not catch two that are swapped.
     */
    @NonNull
    public final ShapeableImageView ivFacebook;
    @NonNull
    public final ShapeableImageView ivInstagram;
    @NonNull
    public final ShapeableImageView ivShareMore;
    @NonNull
    public final ShapeableImageView ivTwitter;
    @NonNull
    public final NativeAdView nativeAdView;
    @NonNull
    public final MaterialToolbar toolbar;

    public FragmentSuccessDisableExploreBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout banner, @NonNull MaterialButton buttonReScan, @NonNull PlayerView idExoPlayerVIew, @NonNull ImageView imageView, @NonNull ShapeableImageView ivFacebook, @NonNull ShapeableImageView ivInstagram, @NonNull ShapeableImageView ivShareMore, @NonNull ShapeableImageView ivTwitter, @NonNull NativeAdView nativeAdView, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.banner = banner;
        this.buttonReScan = buttonReScan;
        this.idExoPlayerVIew = idExoPlayerVIew;
        this.imageView = imageView;
        this.ivFacebook = ivFacebook;
        this.ivInstagram = ivInstagram;
        this.ivShareMore = ivShareMore;
        this.ivTwitter = ivTwitter;
        this.nativeAdView = nativeAdView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSuccessDisableExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false uses the parent only for layout params. When
        // attachToParent is true, the view is added on the next line instead.
        View root = inflater.inflate(R.layout.fragment_success_disable_explore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static FragmentSuccessDisableExploreBinding bind(@NonNull View rootView) {
        // Set before every lookup below, so when the block is left by break it holds the id that
        // was not found.
        int id = 0;
        missing: {
            id = R.id.banner;
            FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missing;
            }
            id = R.id.buttonReScan;
            MaterialButton buttonReScan = ViewBindings.findChildViewById(rootView, id);
            if (buttonReScan == null) {
                break missing;
            }
            id = R.id.idExoPlayerVIew;
            PlayerView idExoPlayerVIew = ViewBindings.findChildViewById(rootView, id);
            if (idExoPlayerVIew == null) {
                break missing;
            }
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missing;
            }
            // Example: the first four lookups succeed and ivFacebook is absent. The block breaks
            // here with id set to R.id.ivFacebook, the later icons are never searched, and the
            // message ends with that id's package:id/ivFacebook name.
            id = R.id.ivFacebook;
            ShapeableImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
            if (ivFacebook == null) {
                break missing;
            }
            id = R.id.ivInstagram;
            ShapeableImageView ivInstagram = ViewBindings.findChildViewById(rootView, id);
            if (ivInstagram == null) {
                break missing;
            }
            id = R.id.ivShareMore;
            ShapeableImageView ivShareMore = ViewBindings.findChildViewById(rootView, id);
            if (ivShareMore == null) {
                break missing;
            }
            id = R.id.ivTwitter;
            ShapeableImageView ivTwitter = ViewBindings.findChildViewById(rootView, id);
            if (ivTwitter == null) {
                break missing;
            }
            // A view with this id that is not a NativeAdView fails here with ClassCastException
            // rather than with the missing-view message.
            id = R.id.nativeAdView;
            NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdView == null) {
                break missing;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            // Reached only when all ten lookups found a view. The root cast throws
            // ClassCastException if the top view is not a LinearLayout.
            return new FragmentSuccessDisableExploreBinding((LinearLayout) rootView, banner, buttonReScan, idExoPlayerVIew, imageView, ivFacebook, ivInstagram, ivShareMore, ivTwitter, nativeAdView, toolbar);
        }
        // Turns the failing numeric id into its package:id/name form, so the message shows a
        // readable view name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds the photo screen's root, banner, video player view, zoomable photo view and toolbar as
 * final fields set once by the constructor. Nothing here looks views up or checks them.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.MaterialToolbar;

/** Views of layout fragment_photo (PhotoFragment); playerView is the view with id idExoPlayerVIew. */
public final class FragmentPhotoBinding {
    public final RelativeLayout root;

    public final FrameLayout banner;

    public final PlayerView playerView;

    public final PhotoView imageView;

    public final MaterialToolbar toolbar;

    /**
     * Arguments are stored as given, so a null passed in stays null in the field.
     */
    public FragmentPhotoBinding(RelativeLayout root, FrameLayout banner, PlayerView playerView, PhotoView imageView,
            MaterialToolbar toolbar) {
        this.root = root;
        this.banner = banner;
        this.playerView = playerView;
        this.imageView = imageView;
        this.toolbar = toolbar;
    }
}

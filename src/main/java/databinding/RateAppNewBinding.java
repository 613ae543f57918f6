/*
 * Holds the rate-app dialog's views under a FrameLayout root: a close image, a rate button, two
 * images, an ApplicationRatingBar and two text views. It has no inflate or bind of its own.
 * Whoever builds it passes every view in, and the constructor stores them without checks.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bg.common.rate.ApplicationRatingBar;

/**
 * Views of layout fragment_rate_app_new (RateAppDialogFragment), looked up by the dialog itself.
 */
public final class RateAppNewBinding implements ViewBinding {
    /**
     * Private; only getRoot hands it out, typed as FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final Button btnRate;
    @NonNull
    public final ImageView imgIc1690;
    @NonNull
    public final ImageView imgStar;
    @NonNull
    public final ApplicationRatingBar ratingBar;
    @NonNull
    public final TextView tv;
    @NonNull
    public final TextView tvRatingTitle;

    /**
     * Nothing is looked up or checked here: each argument is stored as is, so the caller must have
     * found all seven child views before constructing this.
     */
    public RateAppNewBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose, @NonNull Button btnRate,
            @NonNull ImageView imgIc1690, @NonNull ImageView imgStar, @NonNull ApplicationRatingBar ratingBar,
            @NonNull TextView tv, @NonNull TextView tvRatingTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnRate = btnRate;
        this.imgIc1690 = imgIc1690;
        this.imgStar = imgStar;
        this.ratingBar = ratingBar;
        this.tv = tv;
        this.tvRatingTitle = tvRatingTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}

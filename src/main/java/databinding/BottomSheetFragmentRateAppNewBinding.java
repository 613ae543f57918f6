/*
 * ViewBinding for the newer rating sheet: final fields are set once in the constructor, and
 * getRoot exposes the LinearLayout root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bg.common.rate.ApplicationRatingBar;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of layout bottom_sheet_fragment_rate_app_new (RatingPromptBottomSheet), looked up by the
 * sheet itself.
 */
public final class BottomSheetFragmentRateAppNewBinding implements ViewBinding {
    /**
     * Private; reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnLater;
    @NonNull
    public final Button btnRate;
    @NonNull
    public final ImageView imgIc1690;
    @NonNull
    public final ImageView imgStar;
    @NonNull
    public final ApplicationRatingBar ratingBar;
    @NonNull
    public final MaterialTextView textRate;
    @NonNull
    public final TextView tv;

    /**
     * Arguments are positional, and btnLater and btnRate share a type, as do imgIc1690 and
     * imgStar, so swapping either pair compiles but binds the wrong view.
     */
    public BottomSheetFragmentRateAppNewBinding(@NonNull LinearLayout rootView, @NonNull Button btnLater, @NonNull Button btnRate,
            @NonNull ImageView imgIc1690, @NonNull ImageView imgStar, @NonNull ApplicationRatingBar ratingBar,
            @NonNull MaterialTextView textRate, @NonNull TextView tv) {
        this.rootView = rootView;
        this.btnLater = btnLater;
        this.btnRate = btnRate;
        this.imgIc1690 = imgIc1690;
        this.imgStar = imgStar;
        this.ratingBar = ratingBar;
        this.textRate = textRate;
        this.tv = tv;
    }

    /**
     * Satisfies ViewBinding by returning the stored root unchanged.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}

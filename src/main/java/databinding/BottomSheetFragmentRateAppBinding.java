/*
 * ViewBinding for the rate-app sheet: the constructor stores the found views in final fields, and
 * getRoot returns the LinearLayout root.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bg.common.rate.EmojiRatingBar;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of layout bottom_sheet_fragment_rate_app (RateAppBottomSheet), looked up by the sheet
 * itself.
 */
public final class BottomSheetFragmentRateAppBinding implements ViewBinding {
    /**
     * Private, so it is reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView buttonRateApp;
    @NonNull
    public final EmojiRatingBar ratingBar;
    @NonNull
    public final MaterialTextView textAppName;

    public BottomSheetFragmentRateAppBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonRateApp,
            @NonNull EmojiRatingBar ratingBar, @NonNull MaterialTextView textAppName) {
        this.rootView = rootView;
        this.buttonRateApp = buttonRateApp;
        this.ratingBar = ratingBar;
        this.textAppName = textAppName;
    }

    /**
     * Returns the same LinearLayout on every call.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}

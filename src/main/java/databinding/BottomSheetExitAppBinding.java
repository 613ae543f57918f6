/*
 * Holds bottom_sheet_exit_app's views, each set once by the constructor; it doesn't implement
 * ViewBinding, so callers read root directly.
 */
package databinding;

import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.veltelix.ads.NativeAdView;

/** Views of layout bottom_sheet_exit_app (ExitAppBottomSheet). */
public final class BottomSheetExitAppBinding {
    public final LinearLayout root;

    public final MaterialButton btnCancel;

    public final MaterialButton btnExit;

    public final NativeAdView nativeAdView;

    /**
     * Callers pass views already found in the layout; nothing is looked up here.
     */
    public BottomSheetExitAppBinding(LinearLayout root, MaterialButton btnCancel, MaterialButton btnExit,
            NativeAdView nativeAdView) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnExit = btnExit;
        this.nativeAdView = nativeAdView;
    }
}

/*
 * Holds the purchase success screen's views for the ViewBinding interface. The root is private and
 * reached only through getRoot; the other views are public final fields. The constructor stores
 * each argument without lookup or check.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** Views of layout purchase_success_fragment, looked up by PurchaseSuccessFragment. */
public final class PurchaseSuccessFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialButton buttonCancel;
    public final MaterialButton buttonContinue;
    public final ImageView imageHeader;
    public final ImageView imageTitle;
    public final TextView tvMessage;

    /**
     * buttonCancel and buttonContinue share a type, as do imageHeader and imageTitle. Their order
     * here alone decides which view each field holds.
     */
    public PurchaseSuccessFragmentBinding(ConstraintLayout rootView, MaterialButton buttonCancel,
            MaterialButton buttonContinue, ImageView imageHeader, ImageView imageTitle, TextView tvMessage) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonContinue = buttonContinue;
        this.imageHeader = imageHeader;
        this.imageTitle = imageTitle;
        this.tvMessage = tvMessage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

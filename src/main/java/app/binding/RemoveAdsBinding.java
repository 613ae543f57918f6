/*
 * Holds the remove-ads screen's twenty-five views for the ViewBinding interface. The root is
 * private and returned by getRoot; the other twenty-four are public final fields. The constructor
 * takes the views in field order and stores each one unchanged, with no lookup or null check, so
 * the caller must already have found them all.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** Views of layout remove_ads_fragment, looked up by RemoveAdsFragment. */
public final class RemoveAdsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialButton buttonPurchase;
    public final ImageView imageClose;
    public final ImageView imageView6;
    public final ImageView imageView7;
    public final LinearLayout llDescription;
    public final LinearLayout llLifeTime;
    /**
     * llMonthly is a ConstraintLayout while llLifeTime and llWeekly are LinearLayouts. Code that
     * treats the three plan rows alike can only rely on their common ViewGroup type.
     */
    public final ConstraintLayout llMonthly;
    public final LinearLayout llPrice;
    public final LinearLayout llTerm;
    public final LinearLayout llWeekly;
    /**
     * The three radio views are plain ImageViews with no built-in checked state, so the caller
     * must show the selection itself.
     */
    public final ImageView radioLifeTime;
    public final ImageView radioMonthly;
    public final ImageView radioWeekly;
    public final TextView textCancel;
    public final TextView textLifeTimePrice;
    public final TextView textMonthlyPrice;
    public final TextView textPrivacy;
    public final TextView textPromotion;
    public final TextView textPromotionPercent;
    public final TextView textPromotionPercentTitle;
    public final TextView textSubscriptionDes;
    public final TextView textTermAndCondition;
    public final TextView textTrialPeriod;
    public final TextView textWeeklyPrice;

    /**
     * Many parameters share a type, for example the eleven TextViews that end the list. A call
     * that shifts one argument still compiles and quietly binds the wrong views, so the caller's
     * order must match this list exactly.
     */
    public RemoveAdsBinding(ConstraintLayout rootView, MaterialButton buttonPurchase, ImageView imageClose,
            ImageView imageView6, ImageView imageView7, LinearLayout llDescription, LinearLayout llLifeTime,
            ConstraintLayout llMonthly, LinearLayout llPrice, LinearLayout llTerm, LinearLayout llWeekly,
            ImageView radioLifeTime, ImageView radioMonthly, ImageView radioWeekly, TextView textCancel,
            TextView textLifeTimePrice, TextView textMonthlyPrice, TextView textPrivacy, TextView textPromotion,
            TextView textPromotionPercent, TextView textPromotionPercentTitle, TextView textSubscriptionDes,
            TextView textTermAndCondition, TextView textTrialPeriod, TextView textWeeklyPrice) {
        this.rootView = rootView;
        this.buttonPurchase = buttonPurchase;
        this.imageClose = imageClose;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.llDescription = llDescription;
        this.llLifeTime = llLifeTime;
        this.llMonthly = llMonthly;
        this.llPrice = llPrice;
        this.llTerm = llTerm;
        this.llWeekly = llWeekly;
        this.radioLifeTime = radioLifeTime;
        this.radioMonthly = radioMonthly;
        this.radioWeekly = radioWeekly;
        this.textCancel = textCancel;
        this.textLifeTimePrice = textLifeTimePrice;
        this.textMonthlyPrice = textMonthlyPrice;
        this.textPrivacy = textPrivacy;
        this.textPromotion = textPromotion;
        this.textPromotionPercent = textPromotionPercent;
        this.textPromotionPercentTitle = textPromotionPercentTitle;
        this.textSubscriptionDes = textSubscriptionDes;
        this.textTermAndCondition = textTermAndCondition;
        this.textTrialPeriod = textTrialPeriod;
        this.textWeeklyPrice = textWeeklyPrice;
    }

    /**
     * Required by ViewBinding; returns the private root, which has no public field.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

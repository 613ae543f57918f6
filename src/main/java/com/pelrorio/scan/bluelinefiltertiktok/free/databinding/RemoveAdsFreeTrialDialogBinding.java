/*
 * Binds the remove-ads free-trial dialog's layout: inflate builds the view tree with no parent,
 * and bind checks that seven child views exist before constructing the binding. The root frame is
 * exposed twice, through getRoot and as container, and both are the same object. bind tries the
 * ids one by one and throws on the first that is absent, so a binding is only made when all seven
 * views are present.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelrorio.scan.bluelinefiltertiktok.free.R;

/** Views of layout remove_ads_free_trial_dialog (RemoveAdsDialog). The root is the container. */
public final class RemoveAdsFreeTrialDialogBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final MaterialButton buttonPurchase;
    public final ConstraintLayout clContent;
    public final FrameLayout container;
    public final ImageView imageBackground;
    public final ImageView imageClose;
    public final ProgressBar progressBar;
    public final TextView textPrice;
    public final TextView textTrialPeriod;

    private RemoveAdsFreeTrialDialogBinding(FrameLayout rootView, MaterialButton buttonPurchase,
            ConstraintLayout clContent, ImageView imageBackground, ImageView imageClose,
            ProgressBar progressBar, TextView textPrice, TextView textTrialPeriod) {
        this.rootView = rootView;
        this.buttonPurchase = buttonPurchase;
        this.clContent = clContent;
        // container gets the root itself rather than a child, so the two refer to the same view.
        this.container = rootView;
        this.imageBackground = imageBackground;
        this.imageClose = imageClose;
        this.progressBar = progressBar;
        this.textPrice = textPrice;
        this.textTrialPeriod = textTrialPeriod;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RemoveAdsFreeTrialDialogBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is returned detached, and the layout_ attributes on its root
        // element are not turned into LayoutParams.
        return bind(inflater.inflate(R.layout.remove_ads_free_trial_dialog, null, false));
    }

    public static RemoveAdsFreeTrialDialogBinding bind(View rootView) {
        // id always holds the id being looked up, so when a lookup fails and control drops to the
        // throw below, the message names that view; for example, if imageClose is absent, it ends
        // in imageClose's resource name.
        int id = R.id.buttonPurchase;
        MaterialButton buttonPurchase = ViewBindings.findChildViewById(rootView, id);
        if (buttonPurchase != null) {
            id = R.id.clContent;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent != null) {
                id = R.id.imageBackground;
                ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
                if (imageBackground != null) {
                    id = R.id.imageClose;
                    ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
                    if (imageClose != null) {
                        id = R.id.progressBar;
                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = R.id.textPrice;
                            TextView textPrice = ViewBindings.findChildViewById(rootView, id);
                            if (textPrice != null) {
                                id = R.id.textTrialPeriod;
                                TextView textTrialPeriod = ViewBindings.findChildViewById(rootView, id);
                                if (textTrialPeriod != null) {
                                    // Reached only when all seven lookups succeeded; the root must
                                    // also be a FrameLayout, or this cast throws.
                                    return new RemoveAdsFreeTrialDialogBinding((FrameLayout) rootView, buttonPurchase,
                                            clContent, imageBackground, imageClose, progressBar, textPrice, textTrialPeriod);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form, so the message identifies the
        // view without its numeric id.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

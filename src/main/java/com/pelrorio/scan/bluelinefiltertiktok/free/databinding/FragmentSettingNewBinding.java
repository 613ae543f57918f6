/*
 * Looks up every view of the settings screen's layout once and keeps them in public final fields.
 * inflate creates the layout and hands it to bind, bind runs the constructor, and the constructor
 * resolves each id through find, which throws as soon as one is absent. Each child field is
 * therefore non-null once construction succeeds.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.pelrorio.scan.bluelinefiltertiktok.free.HorizontalElementView;
import com.pelrorio.scan.bluelinefiltertiktok.free.R;

/** Views of layout fragment_setting_new (NewSettingsFragment). */
public final class FragmentSettingNewBinding {
    public final RelativeLayout root;

    public final FrameLayout banner;

    public final HorizontalElementView buttonShareApp;

    public final HorizontalElementView buttonRateApp;

    public final HorizontalElementView buttonFeedback;

    public final HorizontalElementView buttonPolicy;

    public final HorizontalElementView buttonRemoveAds;

    public final HorizontalElementView buttonCMP;

    public final MaterialButton buttonLogout;

    public final MaterialButton buttonLoggin;

    public final LinearLayout llUserInfo;

    public final CollapsingToolbarLayout collapseActionView;

    public final TextView textWelcome;

    public final MaterialToolbar toolbar;

    /**
     * The root must be a RelativeLayout, or the cast throws; ids are resolved in field order, so
     * the first missing one is the one reported.
     */
    private FragmentSettingNewBinding(View root) {
        this.root = (RelativeLayout) root;
        this.banner = find(root, R.id.banner);
        this.buttonShareApp = find(root, R.id.buttonShareApp);
        this.buttonRateApp = find(root, R.id.buttonRateApp);
        this.buttonFeedback = find(root, R.id.buttonFeedback);
        this.buttonPolicy = find(root, R.id.buttonPolicy);
        this.buttonRemoveAds = find(root, R.id.buttonRemoveAds);
        this.buttonCMP = find(root, R.id.buttonCMP);
        this.buttonLogout = find(root, R.id.buttonLogout);
        this.buttonLoggin = find(root, R.id.buttonLoggin);
        this.llUserInfo = find(root, R.id.llUserInfo);
        this.collapseActionView = find(root, R.id.collapseActionView);
        this.textWelcome = find(root, R.id.textWelcome);
        this.toolbar = find(root, R.id.toolbar);
    }

    public static FragmentSettingNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout parameters are generated from it, while false
        // keeps the root detached until the check below.
        View root = inflater.inflate(R.layout.fragment_setting_new, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSettingNewBinding bind(View root) {
        return new FragmentSettingNewBinding(root);
    }

    /**
     * T is inferred from the field being assigned, so a view with the right id but another class
     * fails with a ClassCastException at that assignment.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}

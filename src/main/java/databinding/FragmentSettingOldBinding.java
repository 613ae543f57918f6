/*
 * Holds the old settings screen's views: a banner, a collapsing toolbar area, a toolbar, a scroll
 * view and seven option rows, each a HorizontalElementView. The constructor stores whatever the
 * caller passes in; nothing here looks views up or checks for null.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.pelrorio.scan.bluelinefiltertiktok.free.HorizontalElementView;

/** Views of layout fragment_setting_old (OldSettingsFragment). */
public final class FragmentSettingOldBinding {
    public final RelativeLayout root;

    public final FrameLayout banner;

    public final HorizontalElementView buttonCMP;

    public final HorizontalElementView buttonFeedback;

    public final HorizontalElementView buttonLanguage;

    public final HorizontalElementView buttonPolicy;

    public final HorizontalElementView buttonRateApp;

    public final HorizontalElementView buttonRemoveAds;

    public final HorizontalElementView buttonShareApp;

    public final CollapsingToolbarLayout collapseActionView;

    public final MaterialToolbar toolbar;

    /**
     * The field named viewPager holds a NestedScrollView.
     */
    public final NestedScrollView viewPager;

    /**
     * The seven rows share one type, so the compiler cannot catch two of them passed in the wrong
     * order. The call must follow this parameter list exactly.
     */
    public FragmentSettingOldBinding(RelativeLayout root, FrameLayout banner, HorizontalElementView buttonCMP,
            HorizontalElementView buttonFeedback, HorizontalElementView buttonLanguage,
            HorizontalElementView buttonPolicy, HorizontalElementView buttonRateApp,
            HorizontalElementView buttonRemoveAds, HorizontalElementView buttonShareApp,
            CollapsingToolbarLayout collapseActionView, MaterialToolbar toolbar, NestedScrollView viewPager) {
        this.root = root;
        this.banner = banner;
        this.buttonCMP = buttonCMP;
        this.buttonFeedback = buttonFeedback;
        this.buttonLanguage = buttonLanguage;
        this.buttonPolicy = buttonPolicy;
        this.buttonRateApp = buttonRateApp;
        this.buttonRemoveAds = buttonRemoveAds;
        this.buttonShareApp = buttonShareApp;
        this.collapseActionView = collapseActionView;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}

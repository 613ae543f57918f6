/*
 * Handles clicks on the gallery screen according to the type code passed to the constructor. Type
 * 0 navigates up. Any other type logs a settings-click event with no extra data and opens the old
 * settings screen.
 */
package app.adapters;

import android.os.Bundle;
import android.view.View;

import com.pelrorio.scan.bluelinefiltertiktok.free.R;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.HomeGalleryFragment;

import java.util.Map;

import app.feature.FragmentExtensions;
import androidx.navigation.Navigation;

public final class HomeGalleryClickListener implements View.OnClickListener {
    /**
     * 0 selects back navigation; every other value selects settings.
     */
    public final int type;
    public final HomeGalleryFragment fragment;

    public HomeGalleryClickListener(HomeGalleryFragment homeGalleryFragment, int type) {
        this.type = type;
        this.fragment = homeGalleryFragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                HomeGalleryFragment homeGalleryFragment = this.fragment;
                FragmentExtensions.navigateUp(homeGalleryFragment);
                return;
            default:
                HomeGalleryFragment homeGalleryFragment2 = this.fragment;
                FragmentExtensions.logFragmentEvent(homeGalleryFragment2, "main_click_setting", (Map) null);
                // Settings opens through the nav controller found on the activity's main nav host
                // view, not the fragment's own controller, with no arguments or options.
                Navigation.findNavController(homeGalleryFragment2.requireActivity(), R.id.nav_host_fragment_content_main).navigate(R.id.oldSettingsFragment, (Bundle) null, null);
                return;
        }
    }
}

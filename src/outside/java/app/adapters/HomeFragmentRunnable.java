/*
 * Handles leaving the app from the home screen. Only type 0 does anything; run has no other case,
 * so every other type returns without effect. Exit is skipped in favour of a rating dialog only
 * when RatingManager does not skip rating and the exit counter reads zero. Every other path calls
 * exitApp.
 */
package app.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelrorio.scan.bluelinefiltertiktok.free.R;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.HomeFragment;

import java.util.Map;

import app.ads.splash.AdDisplayKt;
import app.feature.DialogFactory;
import app.feature.FragmentExtensions;
import app.gaming.ui.FragmentNavigation;
import rating.RatingManager;

public final class HomeFragmentRunnable implements Runnable {
    public final int type;
    public final HomeFragment fragment;

    public HomeFragmentRunnable(HomeFragment homeFragment, int type) {
        this.type = type;
        this.fragment = homeFragment;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0:
                HomeFragment homeFragment = this.fragment;
                RatingManager ratingManager = RatingManager.INSTANCE;
                if (ratingManager.shouldSkipRating(homeFragment)) {
                    homeFragment.exitApp();
                    return;
                }
                // The counter is read once, before any update, so the zero check below uses that
                // value. For example, a counter of 2 is updated and the app exits, while a counter
                // of 0 shows the dialog.
                int exitCounter = ratingManager.getExitCounter(homeFragment);
                // A negative counter is neither updated nor shown the dialog; the app just exits.
                if (exitCounter > 0) {
                    Context requireContext = homeFragment.requireContext();
                    ratingManager.updateExitCounter(requireContext);
                }
                if (exitCounter == 0) {
                    FragmentExtensions.logFragmentEvent(homeFragment, "dialog_rating_exit_show", (Map) null);
                    FragmentActivity requireActivity = homeFragment.requireActivity();
                    // The app does not exit on this path. What happens next depends on the
                    // star-click, submit and later actions given to the dialog.
                    ratingManager.showRatingDialog(homeFragment, DialogFactory.create(requireActivity, null, 1), new RatingExitStarClickAction(homeFragment), new RateAppSubmitAction(homeFragment), new RatingLaterAction(homeFragment));
                    return;
                }
                homeFragment.exitApp();
                return;
        }
    }
}

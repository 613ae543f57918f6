/*
 * Runs one of two home-screen actions on the given fragment, picked by the mode fixed at
 * construction. Mode 0 uses RatingManager to decide between the exit dialog, a rating prompt and a
 * full rating dialog. Any other mode navigates to the trending preview screen, using arguments
 * built from the fragment's launch arguments.
 */
package app.home;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.adapters.TrendingPreviewFragmentArgs;
import app.feature.FragmentExtensions;
import app.feature.NativeAdViewFactory;
import app.gaming.ui.FragmentNavigation;

import com.pelrorio.scan.bluelinefiltertiktok.free.R;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.NewHomeFragment;

import app.rating.RatingManager;

public final class HomeActionRunnable implements Runnable {
    public final NewHomeFragment fragment;
    public final int mode;

    public HomeActionRunnable(NewHomeFragment newHomeFragment, int i) {
        this.mode = i;
        this.fragment = newHomeFragment;
    }

    @Override
    public final void run() {
        // 0: exit flow with optional rating prompt, anything else: open the trending preview
        switch (this.mode) {
            case 0:
                NewHomeFragment newHomeFragment = this.fragment;
                RatingManager ratingManager = RatingManager.INSTANCE;
                // When the rating manager reports that rating should be shown, this branch goes
                // straight to the exit dialog and shows no rating UI.
                if (ratingManager.shouldShowRating(newHomeFragment)) {
                    newHomeFragment.showExitDialog();
                } else {
                    int ratingCount = ratingManager.getRatingCount(newHomeFragment);
                    // A positive count shows the short prompt. Because the count is then not zero,
                    // the exit dialog below is shown as well.
                    if (ratingCount > 0) {
                        Context requireContext = newHomeFragment.requireContext();
                        ratingManager.showRatingPrompt(requireContext);
                    }
                    // A zero count logs the show event and opens the full rating dialog with a
                    // native ad view and three handlers bound to this fragment, and no exit dialog
                    // is shown. A negative count skips both rating paths and shows only the exit
                    // dialog.
                    if (ratingCount == 0) {
                        FragmentExtensions.logFragmentEvent(newHomeFragment, "dialog_rating_exit_show", null);
                        FragmentActivity requireActivity = newHomeFragment.requireActivity();
                        ratingManager.showRatingDialog(newHomeFragment, NativeAdViewFactory.createNativeAdView(requireActivity, null), new RatingStarClickLogger(newHomeFragment), new RatingStarHandler(newHomeFragment), new RatingLaterHandler(newHomeFragment));
                    } else {
                        newHomeFragment.showExitDialog();
                    }
                }
                return;
            default:
                NewHomeFragment newHomeFragment2 = this.fragment;
                // The preview gets null for its first argument and the video URL from this
                // fragment's launch arguments.
                FragmentNavigation.navigateTo(newHomeFragment2, R.id.trendingPreviewFragment, new TrendingPreviewFragmentArgs(null, newHomeFragment2.getLaunchArgs().getVideoUrl()).toBundle());
                return;
        }
    }
}

/*
 * Runs one of five actions for the trending preview screen, chosen by the type code. Type 1 shows
 * an interstitial whose callback is type 3. Type 3 parses the fragment's filterName, makes it
 * FilterHolder's current filter, and opens either the waterfall screen or the camera. Type 2
 * handles the system back press by logging and then showing an interstitial whose type 4 callback
 * navigates up. Type 0 and any unlisted type navigate up directly.
 */
package app.adapters;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.camera.helper.module.Filter;
import com.pelrorio.scan.bluelinefiltertiktok.free.R;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.TrendingPreviewFragment;

import app.ads.splash.AdDisplayKt;
import app.feature.FragmentExtensions;
import app.timewarp.FilterHolder;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class TrendingPreviewRunnable implements Runnable {
    public final int type;
    public final TrendingPreviewFragment fragment;

    public TrendingPreviewRunnable(TrendingPreviewFragment trendingPreviewFragment, int type) {
        this.type = type;
        this.fragment = trendingPreviewFragment;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0:
                TrendingPreviewFragment trendingPreviewFragment = this.fragment;
                FragmentExtensions.navigateUp(trendingPreviewFragment);
                return;
            case 1:
                TrendingPreviewFragment trendingPreviewFragment2 = this.fragment;
                FragmentActivity requireActivity = trendingPreviewFragment2.requireActivity();
                // Nothing is navigated here; the filter screen opens only when the ad step runs
                // the type 3 callback.
                AdDisplayKt.showInterstitial(requireActivity, "full_camera", new TrendingPreviewRunnable(trendingPreviewFragment2, 3));
                return;
            case 2:
                TrendingPreviewFragment trendingPreviewFragment3 = this.fragment;
                FragmentExtensions.logFragmentEvent(trendingPreviewFragment3, "trending_click_back", MapsKt.hashMapOf(new Pair<>("type", "system")));
                FragmentActivity activity = trendingPreviewFragment3.getActivity();
                // getActivity returns null once the fragment is detached. In that case neither the
                // ad nor the navigation up happens.
                if (activity != null) {
                    // Type 4 lands in the default branch, which navigates up.
                    AdDisplayKt.showInterstitial(activity, "full_camera", new TrendingPreviewRunnable(trendingPreviewFragment3, 4));
                    return;
                }
                return;
            case 3:
                TrendingPreviewFragment trendingPreviewFragment4 = this.fragment;
                FilterHolder filterHolder = FilterHolder.INSTANCE;
                Filter parseFilter = filterHolder.parseFilter(trendingPreviewFragment4.filterName);
                // The parsed filter becomes FilterHolder's current filter before either
                // navigation, whatever its value.
                filterHolder.setCurrentFilter(parseFilter);
                // Only WATERFALL gets its own screen; every other parsed filter opens the camera.
                if (parseFilter == Filter.WATERFALL) {
                    FragmentExtensions.navigateTo(trendingPreviewFragment4, R.id.waterfallFXFragment, (Bundle) null);
                    return;
                } else {
                    FragmentExtensions.navigateTo(trendingPreviewFragment4, R.id.cameraFragment, (Bundle) null);
                    return;
                }
            default:
                TrendingPreviewFragment trendingPreviewFragment5 = this.fragment;
                FragmentExtensions.navigateUp(trendingPreviewFragment5);
                return;
        }
    }
}

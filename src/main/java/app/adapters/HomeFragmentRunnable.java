package app.adapters;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelrorio.scan.bluelinefiltertiktok.free.R;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.HomeFragment;

import app.ads.splash.AdDisplayKt;
import app.gaming.ui.FragmentNavigation;

/**
 * 1 shows an ad, then opens the camera. 2 opens the camera. Any other type opens trending preview
 * with the video of the notification that opened home.
 */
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
            case 1:
                HomeFragment homeFragment2 = this.fragment;
                FragmentActivity requireActivity2 = homeFragment2.requireActivity();
                AdDisplayKt.showInterstitial(requireActivity2, "full_camera", new HomeFragmentRunnable(homeFragment2, 2));
                return;
            case 2:
                HomeFragment homeFragment3 = this.fragment;
                FragmentNavigation.navigateTo(homeFragment3, R.id.cameraFragment, (Bundle) null);
                return;
            default:
                HomeFragment homeFragment4 = this.fragment;
                // The notification's video url that opened home is passed through to trending preview.
                FragmentNavigation.navigateTo(homeFragment4, R.id.trendingPreviewFragment, new TrendingPreviewFragmentArgs(null, homeFragment4.getArgs().getVideoUrl()).toBundle());
                return;
        }
    }
}

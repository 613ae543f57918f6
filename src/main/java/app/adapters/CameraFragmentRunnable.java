/*
 * Runs one of three actions for the camera screen, chosen by the type code passed to the
 * constructor. Type 1 handles the system back press. It logs the event, then does one of three
 * things: it cancels an active effect and returns to the controls, it shows an interstitial to
 * non-premium users, or it navigates up. The interstitial's callback is a new instance of this
 * class with type 2, which falls into the default branch and goes to the home destination that
 * suits the account. Type 0 simply navigates up.
 */
package app.adapters;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.camera.helper.module.ScanType;
import com.pelrorio.scan.bluelinefiltertiktok.free.R;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.CameraFragment;

import app.ads.splash.AdDisplayKt;
import app.home.NewHomeFragmentArgs;
import app.feature.FragmentExtensions;
import app.timewarp.TimeWarpRecorder;
import app.timewarp.TimeWarpRecorderRunnable;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import java.util.HashMap;

public final class CameraFragmentRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 navigates up, 1 handles back, and any other value goes home.
     */
    public final int type;
    public final CameraFragment fragment;

    public CameraFragmentRunnable(CameraFragment cameraFragment, int type) {
        this.type = type;
        this.fragment = cameraFragment;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0:
                CameraFragment cameraFragment = this.fragment;
                FragmentExtensions.navigateUp(cameraFragment);
                return;
            case 1:
                CameraFragment cameraFragment2 = this.fragment;
                FragmentExtensions.logFragmentEvent(cameraFragment2, "camera_click_back", new HashMap<>(MapsKt.mapOf(new Pair<>("type", "system"))));
                // While an effect is active, back cancels the effect and the screen stays open.
                // The recorder is released, its effects are reset, and a TimeWarpRecorderRunnable
                // of type 1 is posted to the main thread 100 ms later.
                if (cameraFragment2.getCameraController().currentEffects().isActive()) {
                    TimeWarpRecorder recorder = cameraFragment2.getCameraController();
                    recorder.releaseRecorder();
                    recorder.currentEffects().reset();
                    new Handler(Looper.getMainLooper()).postDelayed(new TimeWarpRecorderRunnable(recorder, 1), 100);
                    // Only video scans set discardNextSave; other scan types leave it as it was.
                    if (recorder.scanType == ScanType.VIDEO) {
                        recorder.discardNextSave = true;
                    }
                    cameraFragment2.showControls();
                    return;
                } else if (!FragmentExtensions.isPremiumAccount(cameraFragment2)) {
                    FragmentActivity requireActivity = cameraFragment2.requireActivity();
                    // The ad callback re-enters this class with type 2, so home is reached only
                    // through the default branch after the interstitial.
                    AdDisplayKt.showInterstitial(requireActivity, "full_camera", new CameraFragmentRunnable(cameraFragment2, 2));
                    return;
                } else {
                    FragmentExtensions.navigateUp(cameraFragment2);
                    return;
                }
            default:
                CameraFragment cameraFragment3 = this.fragment;
                // Non-premium accounts target homeFragment, with args whose last flag is true.
                // Premium accounts target newHomeFragment. Both pass null strings, false and 0L
                // for the other args.
                Pair<Integer, Bundle> pair = !FragmentExtensions.isPremiumAccount(cameraFragment3) ? new Pair<>(Integer.valueOf(R.id.homeFragment), new HomeFragmentArgs(null, null, false, 0L, true).toBundle()) : new Pair<>(Integer.valueOf(R.id.newHomeFragment), new NewHomeFragmentArgs(null, null, false, 0L).toBundle());
                // Home is popped back to when it is on the back stack; otherwise it is opened.
                if (!FragmentExtensions.popBackStackTo(cameraFragment3, pair.getFirst().intValue(), false)) {
                    FragmentExtensions.navigateTo(cameraFragment3, pair.getFirst().intValue(), pair.getSecond());
                    return;
                }
                return;
        }
    }
}

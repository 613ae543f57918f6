/*
 * Runs one of two actions for the image preview screen, chosen by the type code. Type 0 handles
 * the system back press: it logs a back event tagged "system" and hands the activity and fragment
 * to PreviewBackHandler. Any other type navigates up.
 */
package app.adapters;

import androidx.fragment.app.FragmentActivity;

import com.pelrorio.scan.bluelinefiltertiktok.free.ui.ImagePreviewFragment;

import app.feature.FragmentExtensions;
import app.inject.PreviewBackHandler;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ImagePreviewRunnable implements Runnable {
    public final int type;
    public final ImagePreviewFragment fragment;

    public ImagePreviewRunnable(ImagePreviewFragment imagePreviewFragment, int type) {
        this.type = type;
        this.fragment = imagePreviewFragment;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0:
                ImagePreviewFragment imagePreviewFragment = this.fragment;
                FragmentExtensions.logFragmentEvent(imagePreviewFragment, "preview_click_back", MapsKt.mapOf(new Pair<>("type", "system")));
                FragmentActivity requireActivity = imagePreviewFragment.requireActivity();
                // What back actually does is decided by PreviewBackHandler; the event is always
                // logged before it is called.
                PreviewBackHandler.handle(requireActivity, imagePreviewFragment);
                return;
            default:
                ImagePreviewFragment imagePreviewFragment2 = this.fragment;
                FragmentExtensions.navigateUp(imagePreviewFragment2);
                return;
        }
    }
}

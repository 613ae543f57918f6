/*
 * Runs one of two actions for the disable-explore success screen, chosen by the type code. Type 0
 * handles the system back press. It logs save_click_back tagged as system, then gives the
 * fragment's runWithAd a new instance of type 2. Any other type finishes the screen.
 */
package app.adapters;

import com.pelrorio.scan.bluelinefiltertiktok.free.ui.DisableExploreSuccessFragment;

import ai.i_2;
import app.feature.FragmentExtensions;
import bi.y_2;

public final class DisableExploreRunnable implements Runnable {
    public final int type;
    public final DisableExploreSuccessFragment fragment;

    public DisableExploreRunnable(DisableExploreSuccessFragment disableExploreSuccessFragment, int type) {
        this.type = type;
        this.fragment = disableExploreSuccessFragment;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0:
                DisableExploreSuccessFragment disableExploreSuccessFragment = this.fragment;
                FragmentExtensions.logFragmentEvent(disableExploreSuccessFragment, "save_click_back", y_2.O(new i_2<>("type", "system")));
                // The screen is not finished here; finishing happens only when runWithAd runs the
                // type 2 instance, which takes the default branch.
                disableExploreSuccessFragment.runWithAd(new DisableExploreRunnable(disableExploreSuccessFragment, 2));
                return;
            default:
                DisableExploreSuccessFragment disableExploreSuccessFragment2 = this.fragment;
                disableExploreSuccessFragment2.finishScreen();
                return;
        }
    }
}

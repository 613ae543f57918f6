/*
 * Wraps an action on a RemoveAdsFragment as a Runnable, so it can be posted or passed as a
 * callback; the int given at construction picks which fragment method run() calls.
 */
package app.adapters;

import com.pelrorio.scan.bluelinefiltertiktok.free.ui.RemoveAdsFragment;

public final class RemoveAdsRunnable implements Runnable {

    public final int kind;
    public final RemoveAdsFragment fragment;

    /**
     * kind is not range-checked: only 1 calls requestRemoveAds, and every other value leads to
     * navigateToHome.
     */
    public RemoveAdsRunnable(RemoveAdsFragment f, int kind) {
        this.kind = kind;
        this.fragment = f;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                RemoveAdsFragment f = this.fragment;
                f.navigateToHome();
                break;
            }
            case 1: {
                RemoveAdsFragment f = this.fragment;
                f.requestRemoveAds();
                break;
            }
            // Any kind other than 0 or 1 lands here, so kind 2 and out-of-range values behave like
            // 0.
            default: { // case 2
                RemoveAdsFragment f = this.fragment;
                f.navigateToHome();
                break;
            }
        }
    }
}

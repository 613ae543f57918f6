package app.bridge;

import app.adapters.TrendingVideoBottomSheet;
import app.consent.ConsentFormResult;
import app.consent.ConsentInformationProvider;
import app.functions.Function1;
import app.runtime.KotlinIntrinsics;

import androidx.lifecycle.Observer;

import com.veltelix.gaming.module.ui.GamingLevelDetailFragment;
import com.veltelix.gaming.module.ui.GamingLevelListFragment;
import com.google.android.gms.tasks.OnSuccessListener;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.CameraFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.HomeFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.HomeGalleryFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.NewLibraryFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.PhotoFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.PhotoListFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.RemoveAdsDialog;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.RemoveAdsFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.TrendingPreviewFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.TrendingVideoListFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.NewHomeFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.waterfall.WaterfallFXFragment;

/**
 * Adapts one Function1 to three listener roles: a LiveData Observer, a consent form load failure
 * listener and a Play services OnSuccessListener. Each role hands its argument to the same
 * callback unchanged, so one instance can serve any of them.
 */
public final class ListenerWrapper implements Observer, ConsentInformationProvider.OnConsentFormLoadFailureListener, OnSuccessListener {

    // Selects the call site this wrapper was created for.
    public final int classId;
    /**
     * Receives every value this wrapper gets, whichever of the three listener methods is called.
     */
    public final Function1 callback;

    /**
     * Every branch, including default, forwards p0 to the callback as it is, so the outcome never
     * depends on classId. p0 itself is not checked and may reach the callback as null; only the
     * callback is checked before the call.
     */
    @Override
    public void onChanged(Object p0) {
        switch (this.classId) {
            // Each numbered case reads its own per-call-site constant, then forwards p0 exactly
            // like the other cases.
            case 0: {
                Function1 function = this.callback;
                int value = BridgeConstants.DEFAULT_INDEX;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 3: {
                Function1 function = this.callback;
                int value = GamingLevelDetailFragment.DEFAULT_INDEX;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 4: {
                Function1 function = this.callback;
                int value = GamingLevelDetailFragment.DEFAULT_INDEX;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 5: {
                Function1 function = this.callback;
                int value = GamingLevelListFragment.INITIAL_INDEX;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 6: {
                Function1 function = this.callback;
                int value = GamingLevelListFragment.INITIAL_INDEX;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 7: {
                Function1 function = this.callback;
                int value = GamingLevelListFragment.INITIAL_INDEX;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 8: {
                Function1 function = this.callback;
                int value = CameraFragment.NO_INDEX;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 9: {
                Function1 function = this.callback;
                int value = CameraFragment.NO_INDEX;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 10: {
                Function1 function = this.callback;
                int value = HomeFragment.ZERO;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 11: {
                Function1 function = this.callback;
                int value = HomeGalleryFragment.DEFAULT_VALUE;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 12: {
                Function1 function = this.callback;
                int value = NewLibraryFragment.DEFAULT_FLAG;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 13: {
                Function1 function = this.callback;
                int value = PhotoFragment.ZERO_INDEX;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 14: {
                Function1 function = this.callback;
                int value = PhotoFragment.ZERO_INDEX;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 15: {
                Function1 function = this.callback;
                int value = PhotoListFragment.INITIAL_VALUE;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 16: {
                Function1 function = this.callback;
                int value = RemoveAdsFragment.VISIBLE;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 17: {
                Function1 function = this.callback;
                int value = RemoveAdsFragment.VISIBLE;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 18: {
                Function1 function = this.callback;
                int value = RemoveAdsFragment.VISIBLE;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 19: {
                Function1 function = this.callback;
                int value = RemoveAdsFragment.VISIBLE;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 20: {
                Function1 function = this.callback;
                int value = RemoveAdsDialog.DEFAULT_STYLE;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 21: {
                Function1 function = this.callback;
                int value = RemoveAdsDialog.DEFAULT_STYLE;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 22: {
                Function1 function = this.callback;
                int value = TrendingPreviewFragment.DEFAULT_INDEX;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 23: {
                Function1 function = this.callback;
                int value = TrendingVideoBottomSheet.INITIAL_VALUE;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 24: {
                Function1 function = this.callback;
                int value = TrendingVideoListFragment.INITIAL_FLAG;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 25: {
                Function1 function = this.callback;
                int value = NewHomeFragment.DEFAULT_POSITION;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 26: {
                Function1 function = this.callback;
                int value = NewHomeFragment.DEFAULT_POSITION;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 27: {
                Function1 function = this.callback;
                int value = com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.NewLibraryFragment.DEFAULT_FLAG;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            case 28: {
                Function1 function = this.callback;
                int value = WaterfallFXFragment.DEFAULT_INDEX;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
            // Ids 1 and 2, negative ids and ids above 28 land here and behave the same as the
            // numbered cases.
            default: {
                Function1 function = this.callback;
                KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
                function.invoke(p0);
                return;
            }
        }
    }

    /**
     * The callback comes first and the id second. Neither is checked here, so a null callback is
     * accepted until a listener method runs its check.
     */
    public ListenerWrapper(Function1 callback, int i) {
        this.classId = i;
        this.callback = callback;
    }

    /**
     * Unlike onChanged and onSuccess, this path checks the incoming result as well as the callback
     * before invoking it.
     */
    @Override
    public void onConsentFormLoadFailure(ConsentFormResult result) {
        KotlinIntrinsics.checkParameterNotNull(this.callback, "$onErrorListener");
        KotlinIntrinsics.checkValueNotNull(result, "it");
        this.callback.invoke(result);
    }

    /**
     * A task's success value goes to the same callback as LiveData changes, so an instance used in
     * both roles gets both kinds of value.
     */
    @Override
    public void onSuccess(Object p0) {
        Function1 function = this.callback;
        KotlinIntrinsics.checkParameterNotNull(function, "$tmp0");
        function.invoke(p0);
    }
}

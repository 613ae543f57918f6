/*
 * Pairs an action with its target as a Runnable, choosing the action by a kind code that each
 * public constructor fixes. run() casts the target back to its constructor's type. It then either
 * calls into a fragment or hands the target to a dispatch or static member. The work happens
 * whenever the runnable is later run, not at construction.
 */
package app.adapters

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.ads.display.DisplayCallback
import app.ads.loader.LoadCallback
import app.ads.mediation.AdEventCallback
import app.ads.session.SessionCallback
import app.ads.splash.showInterstitial
import app.ads.tracking.TrackingCallback
import app.camera.CameraController
import app.feature.logFragmentEvent
import app.feature.navigateUp
import app.home.FilterChooseFragment
import app.timewarp.FilterHolder
import com.camera.helper.module.Filter
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.HomeGalleryFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.NewSettingsFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.OldSettingsFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.PhotoFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.PurchaseSuccessFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.VideoPreviewFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.language.LanguageFragment
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

class ActionRunnable private constructor(
    val kind: Int,
    val target: Any
) : Runnable {
    // Each constructor selects the action that run() performs on its target
    constructor(d: PurchaseSuccessFragment) : this(4, d)
    constructor(d: LanguageFragment) : this(8, d)
    constructor(d: com.vungle.ads.d_2) : this(11, d)
    constructor(d: SessionCallback) : this(15, d)
    constructor(d: AdEventCallback) : this(10, d)
    constructor(d: LoadCallback) : this(12, d)
    constructor(d: DisplayCallback) : this(13, d)
    constructor(d: TrackingCallback) : this(14, d)

    override fun run() {
        when (kind) {
            4 -> {
                val d = target as PurchaseSuccessFragment
                d.navigateHome()
            }

            8 -> {
                val d = target as LanguageFragment
                // When the stored language equals the empty string, the host activity is finished
                // first; navigateUp still runs in both cases.
                if (d.preferences.getLanguage() == "") {
                    // activity is null once the fragment is detached, and then only navigateUp is
                    // attempted.
                    d.activity?.finish()
                }
                navigateUp(d)
            }

            10 -> {
                com.vungle.ads.a_2.c(target as AdEventCallback)
            }

            11 -> {
                com.vungle.ads.d_2.b(target as com.vungle.ads.d_2)
            }

            12 -> {
                LoadCallback.dispatch(target as LoadCallback)
            }

            13 -> {
                DisplayCallback.dispatch(target as DisplayCallback)
            }

            14 -> {
                TrackingCallback.dispatch(target as TrackingCallback)
            }

            else -> {
                SessionCallback.dispatch(target as SessionCallback)
            }
        }
    }
}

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

/**
 * run() casts target according to kind. The private constructor means only the typed overloads can
 * pair them, so each pair stays consistent.
 */
class ActionRunnable private constructor(
    val kind: Int,
    val target: Any
) : Runnable {
    // Each constructor selects the action that run() performs on its target
    constructor(d: Fragment) : this(6, d)
    /**
     * Overload resolution picks the most specific type. A FilterChooseFragment therefore gets kind
     * 7, and only a reference typed as plain Fragment gets kind 6.
     */
    constructor(d: FilterChooseFragment) : this(7, d)
    constructor(d: HomeGalleryFragment) : this(0, d)
    constructor(d: NewSettingsFragment) : this(1, d)
    constructor(d: OldSettingsFragment) : this(2, d)
    constructor(d: PhotoFragment) : this(3, d)
    constructor(d: PurchaseSuccessFragment) : this(4, d)
    constructor(d: VideoPreviewFragment) : this(5, d)
    constructor(d: LanguageFragment) : this(8, d)
    constructor(d: com.vungle.ads.d_2) : this(11, d)
    constructor(d: SessionCallback) : this(15, d)
    constructor(d: CameraController) : this(9, d)
    constructor(d: AdEventCallback) : this(10, d)
    constructor(d: LoadCallback) : this(12, d)
    constructor(d: DisplayCallback) : this(13, d)
    constructor(d: TrackingCallback) : this(14, d)

    override fun run() {
        // Any kind outside 0 to 14 falls to the else branch; kind 15 relies on that.
        when (kind) {
            0 -> {
                val d = target as HomeGalleryFragment
                Navigation.findNavController(d.requireActivity(), R.id.nav_host_fragment_content_main)
                    .navigate(R.id.cameraFragment, null, null)
            }

            1 -> {
                val d = target as NewSettingsFragment
                d.loadBanner()
            }

            2 -> {
                val d = target as OldSettingsFragment
                d.loadBannerAd()
            }

            3 -> navigateUp(target as PhotoFragment)

            4 -> {
                val d = target as PurchaseSuccessFragment
                d.navigateHome()
            }

            5 -> {
                val d = target as VideoPreviewFragment
                d.logFragmentEvent(
                    "preview_click_back",
                    mapOf(Pair("type", "system"))
                )
                d.showRetryDialog()
            }

            6 -> {
                val d = target as Fragment
                // An identity check on the current filter picks the waterfall screen. Any other
                // filter, null included, opens the camera.
                if (FilterHolder.currentFilter === Filter.WATERFALL) {
                    Navigation.findNavController(d.requireActivity(), R.id.nav_host_fragment_content_main)
                        .navigate(R.id.waterfallFXFragment, null, null)
                } else {
                    Navigation.findNavController(d.requireActivity(), R.id.nav_host_fragment_content_main)
                        .navigate(R.id.cameraFragment, null, null)
                }
            }

            7 -> {
                // Typed as Fragment so the follow-up action opens the camera
                val d: Fragment = target as FilterChooseFragment
                // The screen opened is decided when the follow-up runs, from the filter current at
                // that moment.
                d.requireActivity().showInterstitial("full_camera", ActionRunnable(d))
            }

            8 -> {
                val d = target as LanguageFragment
                // With an empty stored language the activity is finished; navigateUp runs in
                // either case.
                if (d.preferences.getLanguage() == "") {
                    d.activity?.finish()
                }
                navigateUp(d)
            }

            9 -> {
                val d = target as CameraController
                d.useCase = androidx.camera.core.l_2.e_2().c()
                try {
                    // get() blocks until the provider future completes. Interrupted or failed
                    // futures are swallowed, which leaves use cases unbound while useCase is
                    // already replaced.
                    val g: Future<*>? = d.cameraProviderFuture
                    d.cameraProvider = (g?.get() as ProcessCameraProvider)
                    d.bindUseCases()
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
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

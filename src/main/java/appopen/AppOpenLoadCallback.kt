package appopen

import ads.ResultCallback
import app.dispatch.AdRevenueListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.veltelix.ads.AdmobOpenAppManager

/**
 * Result of one AdMob app-open load: a loaded ad is kept on the manager with its load time and has
 * its paid events logged; either way [retry] hears the outcome (it moves on to the next unit id on
 * failure).
 */
class AppOpenLoadCallback(
    private val manager: AdmobOpenAppManager,
    private val retry: ResultCallback<AppOpenAd>,
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        manager.loadedAppOpenAd = ad
        manager.loadTime = System.currentTimeMillis()
        ad.setOnPaidEventListener(AdRevenueListener(ad))
        retry.onSuccess(ad)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        retry.onFailure(Exception("Load ad error " + error.message))
    }
}

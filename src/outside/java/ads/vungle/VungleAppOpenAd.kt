/*
 * Passes the app-open configuration, load callback and factory unchanged to VungleAppOpenAdBase.
 * Its loadAd override takes no action and getBidToken always returns null, so this class itself
 * starts no load and supplies no bid token.
 */
package ads.vungle

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import adrequest.AdLoadRequest
import vunglefactory.VungleFactory
import vunglebase.VungleAppOpenAdBase

internal class VungleAppOpenAd(
    configuration: MediationAppOpenAdConfiguration?,
    mediationAdLoadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    vungleFactory: VungleFactory
) : VungleAppOpenAdBase(configuration, mediationAdLoadCallback, vungleFactory) {

    override fun loadAd(loadAdParams: AdLoadRequest, mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration) {

    }

    override fun getBidToken(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration): String? {
        return null
    }
}

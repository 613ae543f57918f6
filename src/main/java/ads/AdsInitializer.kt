/*
 * Groups the config manager and both open-app managers as lazy properties. Each one is fetched
 * through its provider on first read and reused after that. The two open-app providers require
 * their instances to exist before that first read.
 */
package ads

import android.app.Application
import adconfig.AdConfigManager
import com.veltelix.ads.AdmobOpenAppManager
import com.veltelix.ads.AdxOpenAppManager

class AdsInitializer(application: Application) {
    val adConfigManager: AdConfigManager by lazy(ConfigProvider(application))

    val admobOpenAppManager: AdmobOpenAppManager by lazy(AdmobOpenAppManagerProvider)

    val adxOpenAppManager: AdxOpenAppManager by lazy(AdxOpenAppManagerProvider)

    /**
     * Alias of admobOpenAppManager, so reading it also triggers that lazy lookup.
     */
    val admobOpenApp get() = admobOpenAppManager

    companion object {
        @JvmField
        var instance: AdsInitializer? = null
    }

}

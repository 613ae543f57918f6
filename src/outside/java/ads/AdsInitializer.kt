package ads

import android.app.Application
import ads.core.AdManager
import com.veltelix.ads.AdmobOpenAppManager
import com.veltelix.ads.AdxOpenAppManager

class AdsInitializer private constructor(application: Application) {
    /**
     * Each provider runs once, on first read of its lazy value.
     */
    private val configProvider: Lazy<AdManager> = lazy(ConfigProvider(application))

    private val admobOpenAppManager: Lazy<AdmobOpenAppManager> = lazy(AdmobOpenAppManagerProvider)

    private val adxOpenAppManager: Lazy<AdxOpenAppManager> = lazy(AdxOpenAppManagerProvider)

    /**
     * The first read needs AdmobOpenAppManager.instance set, or it throws.
     */
    val admobOpenApp get() = admobOpenAppManager.value

    companion object {
        var instance: AdsInitializer? = null
        private set
    }

}

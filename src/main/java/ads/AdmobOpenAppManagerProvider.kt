/*
 * Returns the existing AdmobOpenAppManager.instance, and the call throws if that instance is still
 * null.
 */
package ads

import com.veltelix.ads.AdmobOpenAppManager

object AdmobOpenAppManagerProvider : () -> AdmobOpenAppManager {
    override fun invoke(): AdmobOpenAppManager = AdmobOpenAppManager.instance!!
}

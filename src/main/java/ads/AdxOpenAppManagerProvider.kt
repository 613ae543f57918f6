/*
 * Returns the existing AdxOpenAppManager.instance, and a null instance makes the call throw.
 */
package ads

import com.veltelix.ads.AdxOpenAppManager

object AdxOpenAppManagerProvider : () -> AdxOpenAppManager {
    override fun invoke(): AdxOpenAppManager = AdxOpenAppManager.instance!!
}

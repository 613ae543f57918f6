/*
 * Process-wide holder for the current AdSettings, null until something assigns it.
 */
package ads

import settings.AdSettings

object AdConfigHolder {
    var config: AdSettings? = null
}

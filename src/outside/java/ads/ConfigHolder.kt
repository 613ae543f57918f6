package ads

import ads.core.AdSettings

/**
 * Must be set before ads are built, since the managers read it with !!.
 */
object ConfigHolder {
    var config: AdSettings? = null
}

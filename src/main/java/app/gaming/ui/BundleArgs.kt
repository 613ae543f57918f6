package app.gaming.ui

import android.os.Bundle

/**
 * Argument checks of the gaming screens' args classes.
 */
object BundleArgs {
    /**
     * Sets the bundle's class loader to [owner]'s, so Parcelable arguments can be read, and tells
     * whether [key] is present. [name] is the checked parameter's name.
     */
    @JvmStatic
    fun hasArgument(bundle: Bundle, name: String, owner: Class<*>, key: String): Boolean {
        bundle.classLoader = owner.classLoader
        return bundle.containsKey(key)
    }
}

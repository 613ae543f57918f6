/*
 * Carries the success screen's picture between navigation destinations as a Bundle. toBundle
 * stores the Uri under "uri", and fromBundle reads it back from the same key. fromBundle rejects a
 * bundle that fails the argument check for that key.
 */
package success

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavArgs
import app.gaming.ui.BundleArgs

/**
 * Arguments of gamingSuccessFragment: the saved picture under "uri" (the level screen writes it).
 */
data class GamingSuccessFragmentArgs(val imageUri: Uri?) : NavArgs {

    /**
     * The Uri is put even when it is null, so the "uri" key is written in every case.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("uri", imageUri)
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GamingSuccessFragmentArgs {
            if (!BundleArgs.hasArgument(bundle, "bundle", GamingSuccessFragmentArgs::class.java, "uri")) {
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }
            return GamingSuccessFragmentArgs(bundle.getParcelable("uri"))
        }
    }
}

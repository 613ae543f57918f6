/*
 * Converts navigation arguments to and from a Bundle under the keys "videoUrl" and "level", so
 * toBundle and fromBundle must keep these keys matched. fromBundle checks videoUrl first, so when
 * both arguments are bad, the videoUrl error is the one thrown.
 */
package app.gaming.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.veltelix.gaming.module.data.model.GameLevel

/**
 * Arguments of gamingVideoPreviewFragment: "videoUrl" (the level's hint video path, appended to
 * the image host) and "level". Both are required.
 */
data class GamingVideoPreviewFragmentArgs(
    val videoUrl: String,
    val level: GameLevel
) : NavArgs {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("videoUrl", videoUrl)
        // putParcelable takes a Parcelable, so this line compiles only while GameLevel implements
        // Parcelable.
        bundle.putParcelable("level", level)
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GamingVideoPreviewFragmentArgs {
            // hasArgument also sets the bundle's class loader to this class's, which getParcelable
            // needs later to rebuild the level.
            if (!BundleArgs.hasArgument(bundle, "bundle", GamingVideoPreviewFragmentArgs::class.java, "videoUrl")) {
                throw IllegalArgumentException("Required argument \"videoUrl\" is missing and does not have an android:defaultValue")
            }
            val videoUrl = bundle.getString("videoUrl")
                ?: throw IllegalArgumentException("Argument \"videoUrl\" is marked as non-null but was passed a null value.")
            // A plain containsKey is enough here because the class loader was already set above.
            if (!bundle.containsKey("level")) {
                throw IllegalArgumentException("Required argument \"level\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null is rejected here as well.
            val level = bundle.getParcelable<GameLevel>("level")
                ?: throw IllegalArgumentException("Argument \"level\" is marked as non-null but was passed a null value.")
            return GamingVideoPreviewFragmentArgs(videoUrl, level)
        }
    }
}

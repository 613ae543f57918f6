/*
 * Carries the required Uri for the video preview screen through a Bundle keyed "uri". toBundle
 * stores it as a Parcelable, since Uri implements that interface. fromBundle checks presence, then
 * the type rule, then null, and throws IllegalArgumentException for a missing or null value.
 */
package app.adapters

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class VideoPreviewFragmentArgs(
    val uri: Uri
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putParcelable("uri", this.uri as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putSerializable("uri", this.uri as Serializable)
        } else {
            throw UnsupportedOperationException(Uri::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoPreviewFragmentArgs {
            // Done before reading so that the stored Parcelable is rebuilt with this class's
            // loader.
            bundle.setClassLoader(VideoPreviewFragmentArgs::class.java.classLoader)
            val __uri : Uri?
            if (bundle.containsKey("uri")) {
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
                        Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    // The cast accepts null so that the following check can report it; a stored
                    // value of another type throws ClassCastException instead.
                    __uri = bundle.get("uri") as Uri?
                } else {
                    throw UnsupportedOperationException(Uri::class.java.name +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum.")
                }
                if (__uri == null) {
                    throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
                }
            } else {
                // This argument has no default, so callers must always supply it.
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }
            return VideoPreviewFragmentArgs(__uri)
        }
    }
}

/*
 * Holds the single required Uri for the image preview screen and moves it in and out of a Bundle
 * under the key "uri". Writing uses putParcelable because Uri implements Parcelable. Reading
 * rejects a missing key or a null value with IllegalArgumentException instead of applying a
 * default.
 */
package app.adapters

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ImagePreviewFragmentArgs(
    val uri: Uri
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // These checks test the declared class rather than the runtime object, so every call takes
        // the same branch.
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
        fun fromBundle(bundle: Bundle): ImagePreviewFragmentArgs {
            bundle.setClassLoader(ImagePreviewFragmentArgs::class.java.classLoader)
            val __uri : Uri?
            if (bundle.containsKey("uri")) {
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
                        Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    // The value is read untyped and then cast; a value of another type stored
                    // under "uri" fails here with ClassCastException.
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
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }
            return ImagePreviewFragmentArgs(__uri)
        }
    }
}

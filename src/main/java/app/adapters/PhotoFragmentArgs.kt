/*
 * Wraps the required photoInfo argument for the photo screen and stores it in a Bundle under
 * "photoInfo". In both directions the choice between Parcelable and Serializable depends on the
 * IMediaInfo interface itself. fromBundle refuses a missing key or a null value, so any
 * PhotoFragmentArgs built from a bundle holds a non-null photoInfo.
 */
package app.adapters

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.IMediaInfo
import java.io.Serializable

data class PhotoFragmentArgs(
    val photoInfo: IMediaInfo
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on IMediaInfo, not on the object passed in. An implementation that is
        // Parcelable still falls through to the exception unless the interface itself extends one
        // of the two types.
        if (Parcelable::class.java.isAssignableFrom(IMediaInfo::class.java)) {
            result.putParcelable("photoInfo", this.photoInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(IMediaInfo::class.java)) {
            result.putSerializable("photoInfo", this.photoInfo as Serializable)
        } else {
            throw UnsupportedOperationException(IMediaInfo::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoFragmentArgs {
            bundle.setClassLoader(PhotoFragmentArgs::class.java.classLoader)
            val __photoInfo : IMediaInfo?
            if (bundle.containsKey("photoInfo")) {
                if (Parcelable::class.java.isAssignableFrom(IMediaInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(IMediaInfo::class.java)) {
                    __photoInfo = bundle.get("photoInfo") as IMediaInfo?
                } else {
                    throw UnsupportedOperationException(IMediaInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum.")
                }
                // Reached when the key exists but maps to null.
                if (__photoInfo == null) {
                    throw IllegalArgumentException("Argument \"photoInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"photoInfo\" is missing and does not have an android:defaultValue")
            }
            return PhotoFragmentArgs(__photoInfo)
        }
    }
}

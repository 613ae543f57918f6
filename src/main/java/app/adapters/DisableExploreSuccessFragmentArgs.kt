/*
 * Carries a required Uri and ScanType between navigation destinations. toBundle writes them under
 * the keys "uri" and "scanType", and fromBundle reads the same keys back into a new instance. Each
 * value is stored as Parcelable if its class implements it, otherwise as Serializable, otherwise
 * an UnsupportedOperationException is thrown. fromBundle applies the same class check before
 * casting. When reading, both keys must be present and hold non-null values, so a bundle produced
 * by toBundle reads back unchanged.
 */
package app.adapters

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.camera.helper.module.ScanType
import java.io.Serializable

data class DisableExploreSuccessFragmentArgs(
    val uri: Uri,
    val scanType: ScanType
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check looks at the declared class, not the value, so every call takes the same
        // branch. Uri implements Parcelable, so the first branch is the one that runs.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putParcelable("uri", this.uri as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putSerializable("uri", this.uri as Serializable)
        } else {
            throw UnsupportedOperationException(Uri::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ScanType::class.java)) {
            result.putParcelable("scanType", this.scanType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScanType::class.java)) {
            result.putSerializable("scanType", this.scanType as Serializable)
        } else {
            throw UnsupportedOperationException(ScanType::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DisableExploreSuccessFragmentArgs {
            val uri: Uri?
            bundle.setClassLoader(DisableExploreSuccessFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("uri")) {
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java) || Serializable::class.java.isAssignableFrom(
                    Uri::class.java
                )
            ) {
                // A key that is present but holds null is rejected here, separately from the
                // missing-key error above.
                uri = bundle.get("uri") as Uri?
                if (uri == null) {
                    throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw UnsupportedOperationException(Uri::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (!bundle.containsKey("scanType")) {
                throw IllegalArgumentException("Required argument \"scanType\" is missing and does not have an android:defaultValue")
            }
            if (Parcelable::class.java.isAssignableFrom(ScanType::class.java) || Serializable::class.java.isAssignableFrom(
                    ScanType::class.java
                )
            ) {
                // The elvis throws when scanType was stored as null, so the constructor only ever
                // receives non-null values.
                return DisableExploreSuccessFragmentArgs(
                    uri,
                    bundle.get("scanType") as ScanType?
                        ?: throw IllegalArgumentException("Argument \"scanType\" is marked as non-null but was passed a null value.")
                )
            }
            throw UnsupportedOperationException(ScanType::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
    }
}

/*
 * Reads the single required Filter argument from a Bundle; this class has no toBundle counterpart.
 */
package app.home

import android.os.Bundle
import android.os.Parcelable
import com.camera.helper.module.Filter
import androidx.navigation.NavArgs
import java.io.Serializable

data class NewLibraryFragmentArgs(val filter: Filter) : NavArgs {

    companion object {
        /**
         * The deprecation suppression covers the untyped bundle.get call below.
         */
        @JvmStatic
        @Suppress("deprecation")
        fun fromBundle(bundle: Bundle): NewLibraryFragmentArgs {
            bundle.classLoader = NewLibraryFragmentArgs::class.java.classLoader
            val filter =
                if (bundle.containsKey("filter")) {
                    // A missing key or a null value throws IllegalArgumentException.
                    // UnsupportedOperationException comes only if Filter is neither Parcelable nor
                    // Serializable. A stored value of another type fails the cast.
                    if (Parcelable::class.java.isAssignableFrom(Filter::class.java) || Serializable::class.java.isAssignableFrom(
                            Filter::class.java
                        )
                    ) bundle.get("filter") as Filter?
                        ?: throw IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.")
                    else
                        throw UnsupportedOperationException(Filter::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else throw IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue")


            return NewLibraryFragmentArgs(filter)
        }

    }

}

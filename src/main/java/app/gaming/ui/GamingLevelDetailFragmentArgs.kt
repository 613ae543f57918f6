/*
 * Carries the required GameLevel navigation argument for the level detail screen. toBundle stores
 * it under the "level" key, and fromBundle reads it back. fromBundle throws
 * IllegalArgumentException when the argument is absent or null, and UnsupportedOperationException
 * when GameLevel is neither Parcelable nor Serializable.
 */
package app.gaming.ui

import android.os.Bundle
import android.os.Parcelable
import com.veltelix.gaming.module.data.model.GameLevel
import androidx.navigation.NavArgs
import java.io.Serializable

data class GamingLevelDetailFragmentArgs(
    val level: GameLevel
) : NavArgs {

    // Levels are compared by identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GamingLevelDetailFragmentArgs) {
            return false
        }
        return level === other.level
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // Stored as a Parcelable under the same "level" key that fromBundle checks and reads.
        bundle.putParcelable("level", level)
        return bundle
    }

    override fun hashCode(): Int {
        return level.hashCode()
    }

    override fun toString(): String {
        return "GamingLevelDetailFragmentArgs(level=" + level + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GamingLevelDetailFragmentArgs {
            // BundleArgs.hasArgument decides whether the bundle holds level; a false answer throws
            // before any read is attempted.
            if (!BundleArgs.hasArgument(bundle, "bundle", GamingLevelDetailFragmentArgs::class.java, "level")) {
                throw IllegalArgumentException("Required argument \"level\" is missing and does not have an android:defaultValue")
            }
            val level = if (Parcelable::class.java.isAssignableFrom(GameLevel::class.java) || 
                          Serializable::class.java.isAssignableFrom(GameLevel::class.java)) {
                // A null value stored under level throws IllegalArgumentException, and a value of
                // another type fails the cast with ClassCastException.
                bundle.get("level") as GameLevel?
                    ?: throw IllegalArgumentException("Argument \"level\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(GameLevel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            
            return GamingLevelDetailFragmentArgs(level)
        }
    }
}

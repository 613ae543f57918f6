/*
 * Wraps either a level detail fragment or a no-argument function as a Runnable, with a type code
 * fixed by the constructor used. For the fragment, run builds the video preview arguments from the
 * fragment's current level and navigates to the video preview destination. For the function, run
 * just invokes it.
 */
package app.gaming.ui

import android.os.Bundle
import android.os.Parcelable
import com.veltelix.gaming.module.data.model.GameLevel
import com.veltelix.gaming.module.ui.GamingLevelDetailFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import java.io.Serializable

class TaskRunnable private constructor(val taskType: Int, val target: Any) : Runnable {
    
    // Constructors for each type of task
    constructor(target: GamingLevelDetailFragment) : this(0, target)
    constructor(target: Function0<Unit>) : this(28, target)
    
    override fun run() {
        // Only the two public constructors set taskType, so it is always 0 or 28 and one branch
        // always runs.
        when (taskType) {
            0 -> { // GamingLevelDetailFragment
                val fragment = target as GamingLevelDetailFragment
                // The level's videoHint becomes the videoUrl argument, and the level itself is
                // passed along unchanged.
                val args = GamingVideoPreviewFragmentArgs(fragment.gameLevel.videoHint, fragment.gameLevel)
                val bundle = Bundle()
                bundle.putString("videoUrl", args.videoUrl)
                // Parcelable is tried first and Serializable second; a GameLevel that is neither
                // throws before any navigation happens.
                if (Parcelable::class.java.isAssignableFrom(GameLevel::class.java)) {
                    bundle.putParcelable("level", args.level as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(GameLevel::class.java)) {
                        throw UnsupportedOperationException(GameLevel::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.putSerializable("level", args.level as Serializable)
                }
                // Navigation starts from this fragment, so the preview receives both the videoUrl
                // and level keys.
                FragmentNavigation.navigateTo(fragment, R.id.gamingVideoPreviewFragment, bundle)
            }
            28 -> { // Function0<Unit>
                val function = target as Function0<Unit>
                function.invoke()
            }
        }
    }
}

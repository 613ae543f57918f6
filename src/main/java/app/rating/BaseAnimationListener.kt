/*
 * Gives animation listeners an empty onAnimationRepeat, so subclasses implement only start and
 * end.
 */
package app.rating

import android.view.animation.Animation

abstract class BaseAnimationListener : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {
    }
}

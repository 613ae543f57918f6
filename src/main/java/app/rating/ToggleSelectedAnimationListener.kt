/*
 * Keeps the given view selected for the length of an animation: selected on start, deselected on
 * end, repeats ignored.
 */
package app.rating

import android.view.View
import android.view.animation.Animation

class ToggleSelectedAnimationListener(
    private val view: View,
) : BaseAnimationListener() {
    override fun onAnimationEnd(animation: Animation) {
        view.isSelected = false
    }

    override fun onAnimationStart(animation: Animation) {
        view.isSelected = true
    }
}

/*
 * Marks the given view selected while an animation runs: set on start, cleared on end, with
 * repeats ignored.
 */
package app.rating

import android.view.View
import android.view.animation.Animation

class SelectedStateAnimationListener(
    private val view: View,
) : BaseAnimationListener() {
    override fun onAnimationEnd(animation: Animation) {
        view.isSelected = false
    }

    override fun onAnimationStart(animation: Animation) {
        view.isSelected = true
    }
}

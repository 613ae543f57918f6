package app.rating

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/**
 * Posted by the rating helpers for each rating item, 100 ms apart: plays one short pop on the item
 * (grows, then dips below its size, per ReverseBounceInterpolator), and keeps the item selected
 * while it runs, so the row lights up item by item. [kind] is 0 for emojis, 1 for stars; both
 * play the same pop.
 */
class DelayedRevealTask(
    private val durationMs: Int,
    private val view: View,
    private val kind: Int
) : Runnable {
    override fun run() {
        val animation = ScaleAnimation(
            1f, 1.2f, 1f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = durationMs.toLong()
        animation.interpolator = ReverseBounceInterpolator()
        animation.setAnimationListener(SelectedStateAnimationListener(view))
        view.startAnimation(animation)
    }
}

/*
 * Only the enter animation is set; the builder's other animations stay as they were.
 */
package app.adapters

import androidx.navigation.AnimBuilder
import com.pelrorio.scan.bluelinefiltertiktok.free.R

/**
 * Sets the slide-in-left enter animation.
 */
object SlideInLeftAnim : Function1<AnimBuilder, Unit> {

    override fun invoke(anim: AnimBuilder) {
        anim.enter = R.anim.slide_in_left
    }
}

/*
 * Supplies a navigation options block that sets SlideInLeftAnim as the animation; arity 1 matches
 * Function1.
 */
package app.adapters

import androidx.navigation.NavOptionsBuilder
import kotlin.jvm.internal.Lambda

internal object DefaultNavOptions : Lambda<Unit>(1), Function1<NavOptionsBuilder, Unit> {
    override operator fun invoke(builder: NavOptionsBuilder) {
        builder.anim(SlideInLeftAnim)
    }
}

package app.home

import androidx.navigation.NavOptionsBuilder

object DefaultNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // Passes SlideInLeftAnim to builder.anim; no other option is set.
        builder.anim(SlideInLeftAnim)
    }
}

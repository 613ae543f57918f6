package app.home

import f2.z_2

object NavOptionsBuilder : (z_2) -> Unit {
    override fun invoke(builder: z_2) {
        // Passes SlideInLeftAnim to builder.a; no other option is set.
        builder.a(SlideInLeftAnim)
    }
}

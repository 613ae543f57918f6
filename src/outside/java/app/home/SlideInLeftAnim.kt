package app.home

import com.pelrorio.scan.bluelinefiltertiktok.free.R
import f2.b_2

object SlideInLeftAnim : (b_2) -> Unit {
    override fun invoke(anim: b_2) {
        // Assigns R.anim.slide_in_left to the a field of b_2.
        anim.a = R.anim.slide_in_left
    }
}

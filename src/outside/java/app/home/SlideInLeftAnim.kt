package app.home

import com.pelrorio.scan.bluelinefiltertiktok.free.R
import androidx.navigation.AnimBuilder

object SlideInLeftAnim : (AnimBuilder) -> Unit {
    override fun invoke(anim: AnimBuilder) {
        // Assigns R.anim.slide_in_left to the enter field of AnimBuilder.
        anim.enter = R.anim.slide_in_left
    }
}

// Stand-in for the GL time-warp engine's second time-warp effect (see effects.EffectsBase): the line
// starts at the bottom (VERTICAL) or right (HORIZONTAL) edge.
package effects

class TimeWarp2Effects : EffectsBase() {
    override fun lineIndex(n: Int, lines: Int): Int = lines - 1 - n
}

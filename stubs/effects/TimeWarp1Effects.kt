// Stand-in for the GL time-warp engine's first time-warp effect (see effects.EffectsBase): the line
// starts at the top (VERTICAL) or left (HORIZONTAL) edge.
package effects

class TimeWarp1Effects : EffectsBase() {
    override fun lineIndex(n: Int, lines: Int): Int = n
}

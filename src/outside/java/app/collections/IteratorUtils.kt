/*
 * Lets a j_2 be used in for loops, with an index that starts at zero and goes up by one on each
 * next call.
 */
package app.collections

import app.collections.j_2

operator fun <T> j_2<T>.iterator(): Iterator<T> = object : Iterator<T> {
    private var index = 0
    public override fun hasNext() = index < k()
    public override fun next() = l(index++)
}

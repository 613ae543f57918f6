/*
 * An empty NavOptions builder block, so navigation uses the default options.
 */
package app.feature

import androidx.navigation.NavOptionsBuilder

object NoOpNavOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        // do nothing.
    }
}

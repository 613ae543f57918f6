/*
 * Hands out the GithubImageLoader object itself; nothing is constructed and the inputs are
 * ignored.
 */
package app.inject

import org.koin.core.parameter.ParametersHolder
import app.feature.GithubImageLoader
import org.koin.core.scope.Scope

internal val GithubImageLoaderDefinition = {
    scope: Scope, parameters: ParametersHolder -> GithubImageLoader
}

package app.inject

import el.ParametersHolder
import app.feature.GithubImageLoader
import hl.Scope

/**
 * Returns the GithubImageLoader object itself, the same instance on every resolution.
 */
internal val SettingsDefinition = {
    viewModelAdapter: Scope, parametersHolder: ParametersHolder -> GithubImageLoader
}

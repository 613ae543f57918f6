/*
 * Builds ContextSettings from the context that androidContext yields for the Scope argument named
 * viewModelAdapter.
 */
package app.inject

import el.ParametersHolder
import hl.Scope
import data.ContextSettings
import services.loader.androidContext

internal val ContextBoundDefinition = { viewModelAdapter: Scope, qualifier: ParametersHolder -> ContextSettings(viewModelAdapter.androidContext()) }

/*
 * Creates ContextSettings from the scope's Android context, the type ContextBoundDefinition also
 * builds through other imports.
 */
package app.inject

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import data.ContextSettings
import org.koin.android.ext.koin.androidContext

internal val ContextSettingsDefinition = { scope: Scope, parameters: ParametersHolder -> ContextSettings(scope.androidContext()) }

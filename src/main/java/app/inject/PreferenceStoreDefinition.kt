/*
 * Constructs PreferenceStore from the scope's Android context, so Koin must have been given one.
 */
package app.inject

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import storage.PreferenceStore
import org.koin.android.ext.koin.androidContext

internal val PreferenceStoreDefinition = {
    scope: Scope, parameters: ParametersHolder ->
    PreferenceStore(scope.androidContext())
}

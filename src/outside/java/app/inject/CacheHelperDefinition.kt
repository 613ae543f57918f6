package app.inject

import el.ParametersHolder
import hl.Scope
import sf.PreferenceStore
import services.loader.androidContext

/**
 * PreferenceStore is built from the scope's Android context; parameters are unused.
 */
internal val CacheHelperDefinition = {
    viewModelAdapter: Scope, qualifier: ParametersHolder ->
    PreferenceStore(viewModelAdapter.androidContext())
}

package app.inject

import el.ParametersHolder
import hl.Scope
import sf.CameraSettingsPref
import services.loader.androidContext

/**
 * CameraSettingsPref is built from the scope's Android context; parameters are unused.
 */
internal val CacheDefinition = { viewModelAdapter: Scope, qualifier: ParametersHolder ->
    CameraSettingsPref(context = viewModelAdapter.androidContext())
}

/*
 * Creates CameraSettingsPref from the scope's Android context, so resolution fails unless Koin was
 * started with androidContext.
 */
package app.inject

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.CameraSettingsPref
import org.koin.android.ext.koin.androidContext

internal val CameraSettingsPrefDefinition = { scope: Scope, parameters: ParametersHolder ->
    CameraSettingsPref(context = scope.androidContext())
}

package app.inject

import el.ParametersHolder
import app.feature.CameraAdProvider
import hl.Scope

/**
 * Returns the CameraAdProvider object itself, the same instance on every resolution.
 */
internal val ConstantDefinition = {
    viewModelAdapter: Scope, parametersHolder: ParametersHolder -> CameraAdProvider
}

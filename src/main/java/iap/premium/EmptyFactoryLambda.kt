/*
 * Koin definition that answers every CoroutineScope request with GlobalScope, whose coroutines are
 * not cancelled along with any screen or component.
 */
package iap.premium

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

object EmptyFactoryLambda : Lambda<CoroutineScope>(2),
        (Scope, ParametersHolder) -> CoroutineScope {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CoroutineScope {
        return GlobalScope
    }
}

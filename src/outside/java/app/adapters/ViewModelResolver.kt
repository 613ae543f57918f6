/*
 * Callback that resolves FilterViewModel for the fragment through KoinAccessor on each invocation,
 * passing storeFactory to supply the owner. The other two arguments are passed as null.
 */
package app.adapters

import androidx.fragment.app.Fragment
import app.home.FilterViewModel
import qualifier.Qualifier
import ui.KoinAccessor

/**
 * Resolves the [FilterViewModel] for [fragment] using [storeFactory].
 */
class ViewModelResolver(
    private val fragment: Fragment,
    qualifier: Qualifier?,
    private val storeFactory: Function0<Any>,
    unused: Function0<Any>?
) : Function0<Any> {
    override fun invoke(): Any {
        return KoinAccessor.resolveViewModel(
            fragment,
            null,
            FilterViewModel::class,
            storeFactory,
            null
        )
    }
}

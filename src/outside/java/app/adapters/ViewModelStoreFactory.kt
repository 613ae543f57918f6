/*
 * Callback that wraps the fragment's activity and its ViewModelStore in a KoinViewModelFactory.
 * requireActivity throws if the fragment is not attached.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import viewmodel.KoinViewModelFactory

/**
 * Builds the view model owner from the fragment's activity.
 */
class ViewModelStoreFactory(
    private val fragment: Fragment
) : Function0<Any> {
    override fun invoke(): Any {
        val storeOwner: ViewModelStoreOwner = fragment.requireActivity()
        val activity = fragment.requireActivity()
        return KoinViewModelFactory(storeOwner.viewModelStore, activity)
    }
}

/*
 * Each invoke wraps the callbacks' view model store in a new a_2, also passing the callbacks as a
 * SavedStateRegistryOwner, or null if they are not one. Callbacks that are not a
 * ViewModelStoreOwner throw ClassCastException.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import yd.a_2

internal class ViewModelStoreProvider(private val callbacks: ComponentCallbacks) : () -> a_2 {
    
    override fun invoke(): a_2 {
        val owner = (callbacks as ViewModelStoreOwner)
        return a_2(
                owner.viewModelStore,
                (callbacks as? SavedStateRegistryOwner)
        )
    }
}

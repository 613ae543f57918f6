package com.norridor.ui.fragment.onboarding_v3

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Onboarding pager state: [skip] asks the pager to jump to its last page. */
class OnboardingStateViewModel : ViewModel() {
    private val skipRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val skipEvent: SharedFlow<Unit> = skipRequests

    fun skip() {
        skipRequests.tryEmit(Unit)
    }
}

package com.norridor.ui.fragment.onboarding

import androidx.lifecycle.ViewModel

/** State the onboarding pager keeps across its view's re-creation (none yet). */
class DeferredState : ViewModel()

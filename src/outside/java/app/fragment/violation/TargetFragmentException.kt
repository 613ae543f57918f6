package app.fragment.violation

import androidx.fragment.app.Fragment

// Target fragment
class TargetFragmentException(
    fragment: Fragment
) : TargetException(fragment, "Attempting to get target fragment from fragment $fragment")

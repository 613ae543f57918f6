package app.fragment.violation

import androidx.fragment.app.Fragment

// Target request code
class TargetRequestCodeException(
    fragment: Fragment
) : TargetException(fragment, "Attempting to get target request code from fragment $fragment")

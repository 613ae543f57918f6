/*
 * Reports retain-instance access on a fragment. Type 1 means setting it, and any other value means
 * getting it.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

class RetainInstanceException(
    fragment: Fragment,
    type: Int
) : FragmentException(
    fragment, when {
        type != 1 -> "Attempting to get retain instance for fragment $fragment"
        else -> "Attempting to set retain instance for fragment $fragment"
    }
)

/*
 * Reports a fragment setting a target fragment. The target and the request code both appear in the
 * message.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

class SetTargetFragmentException(
    fragment: Fragment,
    targetFragment: Fragment,
    requestCode: Int
) : TargetException(
    fragment,
    "Attempting to set target fragment $targetFragment" +
            " with request code $requestCode for fragment $fragment"
)

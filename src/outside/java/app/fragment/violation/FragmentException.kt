/*
 * Abstract base with no members of its own, sitting under the fragment runtime exception.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

abstract class FragmentException(
    fragment: Fragment,
    message: String,
) : FragmentRuntimeException(fragment, message)

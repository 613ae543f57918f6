/*
 * Base for the target-related exceptions, passing the fragment and message straight up.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

abstract class TargetException(
    fragment: Fragment,
    message: String
) : FragmentRuntimeException(fragment, message)

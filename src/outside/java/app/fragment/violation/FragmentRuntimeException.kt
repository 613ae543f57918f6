/*
 * Root runtime exception for fragment violations, keeping the offending fragment available to
 * handlers.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

abstract class FragmentRuntimeException(
    val fragment: Fragment,
    message: String
) : RuntimeException(message)

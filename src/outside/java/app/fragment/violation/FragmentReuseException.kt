/*
 * Reports reusing a fragment under an old ID, or adding it to an unsuitable container. Only the
 * container constructor records the container.
 */
package app.fragment.violation

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class FragmentReuseException : FragmentRuntimeException {

    /**
     * Stays null when the ID constructor is used.
     */
    var container: Any? = null

    constructor(fragment: Fragment, oldContainerId: String) : super(
        fragment,
        "Attempting to reuse fragment $fragment with previous ID $oldContainerId"
    )

    constructor(fragment: Fragment, container: ViewGroup, type: Int) : super(
        fragment, when {
            // Type 1 reports a container that is not a FragmentContainerView. Any other value
            // reports use of the fragment tag.
            type != 1 -> "Attempting to use <fragment> tag to add fragment $fragment to container $container"
            else -> "Attempting to add fragment $fragment to container $container which is not a FragmentContainerView"
        }
    ) {
        this.container = container
    }
}

package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the onboarding screens: the view is the root of [createBinding]'s binding, which lives
 * from onCreateView to onDestroyView; [setupViews] then [launchCollectors] run once the view
 * exists. The flags below are for the host to ask.
 */
abstract class BaseBindingFragment<B : ViewBinding> : Fragment() {
    protected var _binding: B? = null
    val binding: B get() = _binding!!

    abstract fun createBinding(): B

    abstract fun setupViews()

    open fun launchCollectors() {}

    /** Whether the screen shows native ads. */
    open fun shouldShowAds(): Boolean = false

    /** Whether the user may skip the screen. */
    open fun isSkippable(): Boolean = false

    /** Whether the screen shows anything (a router screen may not). */
    open fun isFlowVisible(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = createBinding()
        _binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        launchCollectors()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

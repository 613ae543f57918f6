/*
 * Shows a timed exit screen. It inflates the exit layout, finds the animation and text views by
 * id, and keeps them in a binding that lives only between onCreateView and onDestroyView. Once the
 * view exists, it logs an event and starts a countdown that writes the remaining seconds into the
 * text and finishes the host activity when it ends.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.binding.FragmentExitBinding
import app.feature.logSimpleEvent
import app.feature.onBackPressed

class ExitFragment : Fragment() {

    companion object {
        const val ZERO = 0
    }

    /**
     * Non-null only while the view exists; the timer callbacks read it with safe calls, so ticks
     * after onDestroyView change nothing.
     */
    private var binding: FragmentExitBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_exit, container, false)

        // A missing id throws a NullPointerException naming the resource, so a layout without
        // these views fails at creation.
        val animationView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.animationView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.animationView)
            )
        val textExit = ViewBindings.findChildViewById<TextView>(view, R.id.textExit)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.textExit)
            )

        return FragmentExitBinding(
            view as ConstraintLayout,
            animationView,
            textExit
        ).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logSimpleEvent("on_exit_view")

        // With 3400 ms and a 1000 ms interval, ticks arrive at about 3400, 2400 and 1400 ms left,
        // showing 3, 2 and 1 by integer division, and onFinish follows.
        object : CountDownTimer(3400, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding?.textExit?.text =
                    getString(R.string.exit_countdown_message, millisUntilFinished / 1000)
            }

            override fun onFinish() {
                // The activity is null once the fragment is detached; the call is then skipped.
                activity?.finish()
            }
        }.start()

        // Passes an empty block to onBackPressed, so back presses do nothing of their own here.
        onBackPressed { }
    }
}

/*
 * Routes onboarding when its views are set up: it reads the shared enable config, opens the
 * language screen or the onboarding screen with the same navigation arguments, or asks the host to
 * open the main screen.
 */
package com.norridor.ui.fragment

import android.content.Context
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.AppContainer
import base.BaseBindingFragment
import bindings.ParentBinding
import callback.OnboardingCallback
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import onboarding.OnboardingType
import navigation.OnboardingArgs

class OBParentFragment : BaseBindingFragment<ParentBinding>() {

    companion object {
        /**
         * Language wins when both flags are true, and a null flag counts as disabled because only
         * an exact true matches.
         */
        fun getOnboardingType(): OnboardingType {
            val commonEnableConfig = AppContainer.commonEnableConfig()
            return if (commonEnableConfig.language == true) {
                OnboardingType.LANGUAGE
            } else if (commonEnableConfig.onboarding == true) {
                OnboardingType.ONBOARDING
            } else {
                OnboardingType.NO_CONFIG
            }
        }
    }

    private val viewModel by navArgs<OnboardingArgs>()
    private var callback: OnboardingCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is kept only when the host context implements OnboardingCallback; otherwise
        // it stays null.
        if (context is OnboardingCallback) callback = context
    }

    override fun isFlowVisible(): Boolean = viewModel.config.visible

    override fun createBinding(): ParentBinding {
        return ParentBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // Each branch re-reads the config through getOnboardingType rather than reusing one
        // result.
        if (getOnboardingType() == OnboardingType.LANGUAGE)
            findNavController().navigate(
                R.id.commonLanguage,
                viewModel.toBundle()
            )
        else if (getOnboardingType() == OnboardingType.ONBOARDING)
            findNavController().navigate(
                R.id.newOnboardingFragment,
                viewModel.toBundle()
            )
        else {
            // With a null callback, no navigation happens here.
            callback?.openMain()
        }
    }
}

package navigation

import android.os.Bundle
import androidx.navigation.NavArgs
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import com.pelrorio.scan.bluelinefiltertiktok.free.R

/**
 * Navigation arguments of the onboarding screens (the parent, the language picker and the pagers):
 * the flow's config and the tint of the next button. A missing key gives the default.
 */
data class OnboardingArgs(
    val config: OnboardingConfig = OnboardingConfig(),
    val backgroundColorRes: Int = R.color.colorPrimary
) : NavArgs {
    val items: List<OnboardingItem> get() = config.providePages()

    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("onboardingConfig", config)
        putInt("backgroundColorRes", backgroundColorRes)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingArgs {
            bundle.classLoader = OnboardingArgs::class.java.classLoader
            val config = bundle.getSerializable("onboardingConfig") as OnboardingConfig? ?: OnboardingConfig()
            return OnboardingArgs(config, bundle.getInt("backgroundColorRes", R.color.colorPrimary))
        }
    }
}

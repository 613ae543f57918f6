package listener

/** Implemented by the activity hosting the onboarding language picker. */
interface NavigationListener {
    /** The language is chosen and no onboarding pages follow. */
    fun finishOnboarding()
}

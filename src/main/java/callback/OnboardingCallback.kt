package callback

/** Implemented by the activity hosting the onboarding screens. */
interface OnboardingCallback {
    /** No onboarding is configured: go straight to the app. */
    fun openMain()

    /** The pager's next button was tapped. */
    fun handleNextButtonClick()

    /** The user swiped past the last page. */
    fun onOnboardingFinished()
}

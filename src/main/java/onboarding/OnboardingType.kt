package onboarding

/** The first screen of the onboarding flow. */
enum class OnboardingType { LANGUAGE, ONBOARDING, NO_CONFIG }

package consent

import com.google.android.ump.FormError

/**
 * Outcome of a consent (CMP) check or privacy-options request, as reported by ads.ConsentHelper and
 * the consent callbacks in package ads.
 */
interface ConsentResultListener {
    /** The consent message is about to be shown (marked shown in prefs first). */
    fun onCmpMessageShown()

    /** Consent was not given for everything ads need: how many purposes and vendors were consented. */
    fun onConsentSomeOptions(purposeCount: Int, vendorCount: Int)

    /** Consent covers what ads need; [hasConsent] is what the check passed in (consent before the request, or forceShow). */
    fun onConsentAllSuccess(hasConsent: Boolean)

    /** No purpose and no vendor is consented. */
    fun onConsentAllFailed()

    /** The consent request or form failed. */
    fun onConsentError(error: FormError)

    /** Consent status unknown or not required: nothing was shown. */
    fun onConsentDismissed()
}

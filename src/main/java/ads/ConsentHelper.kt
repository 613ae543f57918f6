/*
 * Decides from the IAB TCF strings in default shared preferences whether the user has consented,
 * and reports the outcome to a ConsentResultListener. Each string holds one '0' or '1' character
 * per purpose or vendor ID, read by hasConsentBit at index ID minus one. showConsentFlow calls
 * hasConsent first and counts set characters only when that check fails. requestConsentInfo starts
 * loading a consent form through the User Messaging Platform with the given success and failure
 * actions.
 */
package ads

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import com.google.android.ump.UserMessagingPlatform
import app.bridge.ListenerWrapper
import com.google.android.ump.FormError
import consent.ConsentResultListener

/**
 * Reads the stored IAB TCF consent strings and requests consent information updates.
 */
class ConsentHelper {
    /**
     * Returns true when purposes 1, 3 and 4 and vendor 755 have consent, and each of
     * purposes 2, 7, 9 and 10 has either consent or legitimate interest for that vendor.
     */
    fun hasConsent(activity: Activity): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)

        val purposeConsents = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsents = prefs.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorLegitimateInterests = prefs.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeLegitimateInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""
        var hasConsent = true
        val googleId = 755
        // Vendor 755 needs a '1' at position 755, so any vendor string shorter than 755 characters
        // means no consent.
        val hasGoogleVendorConsent = hasConsentBit(vendorConsents, googleId)
        val hasGoogleVendorLI = hasConsentBit(vendorLegitimateInterests, googleId)

        val requiredPurposes = listOf(1, 3, 4)
        if (!requiredPurposes.isEmpty()) {
            for (needsId in requiredPurposes) {
                if (!hasConsentBit(purposeConsents, needsId)) {
                    hasConsent = false
                    break
                }
            }
        }

        if (hasConsent && hasGoogleVendorConsent) {
            val legitimatePurposes = listOf(2, 7, 9, 10)
            if (!legitimatePurposes.isEmpty()) {
                for (i in legitimatePurposes) {
                    // A purpose passes either through legitimate interest (its purpose LI bit plus
                    // the vendor LI bit) or through its purpose consent bit, since vendor consent
                    // is already true here. E.g. with purpose consents "1011", purpose 2 fails on
                    // consent but still passes if purpose LI has '1' at index 1 and vendor 755 has
                    // LI.
                    val purposeConsent: Boolean = hasConsentBit(purposeLegitimateInterests, i) && hasGoogleVendorLI
                    val vendorConsent: Boolean = hasConsentBit(purposeConsents, i) && hasGoogleVendorConsent
                    val isPurposeLegitimate = purposeConsent || vendorConsent

                    if (!isPurposeLegitimate) {
                        hasConsent = false
                        break
                    }
                }
            }
        }
        // Returns false whenever vendor 755 lacks consent, even if every purpose passes.
        return hasConsent && hasGoogleVendorConsent
    }

    fun showConsentFlow(activity: Activity, listener: ConsentResultListener, forceShow: Boolean) {
        if (hasConsent(activity)) {

            listener.onConsentAllSuccess(forceShow)

        } else if ((purposeConsentCount(activity) == 0) && (vendorConsentCount(activity) == 0)) {

            // Reached only when neither string has any character other than '0', including when
            // both keys are missing.
            listener.onConsentAllFailed()
        } else {

            listener.onConsentSomeOptions(purposeConsentCount(activity), vendorConsentCount(activity))
        }
    }

    /**
     * Counts the characters that are not '0', e.g. "1101" gives 3. A missing key reads as "0" and
     * gives 0.
     */
    fun purposeConsentCount(context: Context): Int {
        val purposeConsent = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PurposeConsents", "0")
        return if (purposeConsent != null) purposeConsent.replace("0", "").length else 0
    }

    fun vendorConsentCount(context: Context): Int {
        val vendorConsent = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_VendorConsents", "0")
        return if (vendorConsent != null) vendorConsent.replace("0", "").length else 0
    }

    fun hasConsentBit(s: String, i: Int): Boolean {
        // Positions are 1-based: i = 3 checks s[2], and a string shorter than i counts as not set.
        return s.length >= i && s[i - 1] == '1'
    }

    fun requestConsentInfo(activity: Activity, action: () -> Unit, resultAction: (FormError) -> Unit) {

        // Form load failures go to a ListenerWrapper built around resultAction, while the request
        // callback receives both actions.
        val requestListener = ConsentRequestCallback(activity, resultAction, action)
        val formLoadFailureListener = ListenerWrapper(resultAction, 1)

        UserMessagingPlatform.loadConsentForm(activity, requestListener, formLoadFailureListener)
    }

    fun setConsentMsgShown(context: Context, value: Boolean) {
        // Written with apply(), so the value is saved asynchronously, but in-memory reads see it
        // at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_show_consent_msg_before", value).apply()
    }
}

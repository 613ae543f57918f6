/*
 * Converts Google Mobile Ads paid-event values into currency units and reports them to AppsFlyer's
 * ad revenue logger, tagged with the ad unit and the ad format. Each track method handles one ad
 * format and takes the same steps. It picks the mediation adapter class name, falling back to
 * "admob" when the response has none, and divides the micros value by one million. It then
 * resolves the currency, fills an extras map, writes a debug line through logRevenue, and reports
 * the revenue with the Google AdMob network constant.
 */
package ads.revenue

import android.util.Log
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import java.util.Currency
import java.util.HashMap

object AdRevenueLogger {

    /**
     * Writes only to logcat under the "AppsflyerRevenue" tag; nothing is sent to AppsFlyer from
     * here.
     */
    @JvmStatic
    fun logRevenue(type: String, adUnit: String, microValue: Double, currency: String) {
        Log.d("AppsflyerRevenue", "$type - $adUnit - $microValue $currency")
    }

    @JvmStatic
    fun trackBannerRevenue(ad: AdView, it: AdValue) {
        val extras = HashMap<String, String>()
        val mediationName = ad.responseInfo?.mediationAdapterClassName ?: "admob"
        val adUnit: String = ad.adUnitId
        // Micros are millionths of a currency unit, so 1_500_000 becomes 1.5. Converting to Double
        // before dividing keeps the fraction that Long division would drop.
        val microValue = it.valueMicros.toDouble() / 1_000_000
        // Currency.getInstance throws IllegalArgumentException for a code that is not a known ISO
        // 4217 code, which stops the method before anything is logged or reported.
        val currency = Currency.getInstance(it.currencyCode)

        extras["ad_unit"] = adUnit
        extras["ad_type"] = "Banner"
        logRevenue("Banner", adUnit, microValue, currency.currencyCode)
        AppsFlyerAdRevenue.logAdRevenue(
            mediationName,
            MediationNetwork.googleadmob,
            currency,
            microValue,
            extras
        )
    }

    @JvmStatic
    fun trackInterstitialRevenue(ad: InterstitialAd, it: AdValue) {
        val extras = HashMap<String, String>()
        val adUnit: String = ad.adUnitId
        val mediationName = ad.responseInfo.mediationAdapterClassName ?: "admob"
        val microValue = it.valueMicros.toDouble() / 1_000_000
        val currency = Currency.getInstance(it.currencyCode)

        extras["ad_unit"] = adUnit
        extras["ad_type"] = "Interstitial"
        logRevenue("Interstitial", adUnit, microValue, currency.currencyCode)
        AppsFlyerAdRevenue.logAdRevenue(
            mediationName,
            MediationNetwork.googleadmob,
            currency,
            microValue,
            extras
        )
    }

    /**
     * Unlike the other three formats, the ad unit id comes from the caller rather than from the ad
     * object, and that value is used for both the extras and the log line.
     */
    @JvmStatic
    fun trackNativeRevenue(ad: NativeAd, adUnitId: String, it: AdValue) {
        val extras = HashMap<String, String>()
        val mediationName = ad.responseInfo?.mediationAdapterClassName ?: "admob"

        val microValue = it.valueMicros.toDouble() / 1_000_000
        val currency = Currency.getInstance(it.currencyCode)

        extras["ad_unit"] = adUnitId
        extras["ad_type"] = "Native"
        logRevenue("Native", adUnitId, microValue, currency.currencyCode)
        AppsFlyerAdRevenue.logAdRevenue(
            mediationName,
            MediationNetwork.googleadmob,
            currency,
            microValue,
            extras
        )
    }

    @JvmStatic
    fun trackRewardedRevenue(ad: RewardedAd, it: AdValue) {
        val extras = HashMap<String, String>()
        val mediationName = ad.responseInfo?.mediationAdapterClassName ?: "admob"
        val adUnit: String = ad.adUnitId
        val microValue = it.valueMicros.toDouble() / 1_000_000
        val currency = Currency.getInstance(it.currencyCode)

        extras["ad_unit"] = adUnit
        extras["ad_type"] = "Rewarded"
        logRevenue("Rewarded", adUnit, microValue, currency.currencyCode)
        AppsFlyerAdRevenue.logAdRevenue(
            mediationName,
            MediationNetwork.googleadmob,
            currency,
            microValue,
            extras
        )
    }
}

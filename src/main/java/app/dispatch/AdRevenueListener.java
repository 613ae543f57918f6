/*
 * Turns Google Mobile Ads paid-event callbacks into ad revenue reports for four ad formats. Each
 * constructor stores its ad object with a fixed id, and onPaidEvent switches on that id. App-open
 * revenue is built inline and sent to AppsFlyer ad revenue. The network label is the mediation
 * adapter class name, or "admob" when that name is absent. Banner, interstitial and rewarded
 * events are passed to AdRevenueLogger, and any exception it throws is printed and swallowed.
 */
package app.dispatch;

import android.util.Log;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Currency;
import java.util.HashMap;

import ads.revenue.AdRevenueLogger;

/**
 * Shared callback object; the constructor used decides which target it wraps and which branch runs.
 */
public final class AdRevenueListener implements OnPaidEventListener
{
    /**
     * Branch selector set by the constructor: 26 for app-open, 27 for banner, 28 for interstitial
     * and 29 for rewarded.
     */
    public final int id;
    /**
     * The ad object; onPaidEvent casts it back to the type that matches id.
     */
    public final Object target;

    public AdRevenueListener(AdView target) {
        this.id = 27;
        this.target = target;
    }

    public AdRevenueListener(AppOpenAd target) {
        this.id = 26;
        this.target = target;
    }

    public AdRevenueListener(InterstitialAd target) {
        this.id = 28;
        this.target = target;
    }

    public AdRevenueListener(RewardedAd target) {
        this.id = 29;
        this.target = target;
    }

    @Override
    public void onPaidEvent(AdValue it) {
        switch (id) {
            case 26:
                AppOpenAd ad = (AppOpenAd) target;
                HashMap<String, String> additionalParams = new HashMap<>();
                String adName = "admob";
                // The response info and its adapter class name may each be null, and either case
                // keeps the "admob" label.
                ResponseInfo response = ad.getResponseInfo();
                if (response != null) {
                    String mediationAdapterClassName = response.getMediationAdapterClassName();
                    if (mediationAdapterClassName != null) {
                        adName = mediationAdapterClassName;
                    }
                }
                String adUnit = ad.getAdUnitId();
                // Converts micros to currency units; for example, 2500000 micros gives 2.5.
                double valueMicro = (double) it.getValueMicros() / 1000000;
                // Currency.getInstance throws for an unrecognised code, and this branch has no
                // try/catch, so nothing would be logged.
                Currency currency = Currency.getInstance(it.getCurrencyCode());
                additionalParams.put("ad_unit", adUnit);
                additionalParams.put("ad_type", "OpenAds");
                String currencyCode = currency.getCurrencyCode();
                Log.d("AppsflyerRevenue", "OpenAds - " + adUnit + " - " + valueMicro + " " + currencyCode);

                AppsFlyerAdRevenue.logAdRevenue(adName, MediationNetwork.googleadmob, currency, valueMicro, additionalParams);
                break;
            case 27:
                AdView adView = (AdView) target;
                try {
                    AdRevenueLogger.trackBannerRevenue(adView, it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 28:
                InterstitialAd interstitialAd = (InterstitialAd) target;
                try {
                    AdRevenueLogger.trackInterstitialRevenue(interstitialAd, it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Only the RewardedAd constructor sets 29, so that is the id that reaches this branch.
            default:
                RewardedAd rewardedAd = (RewardedAd) target;
                try {
                    AdRevenueLogger.trackRewardedRevenue(rewardedAd, it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}

/*
 * Wraps a RecyclerView adapter and inserts native-ad rows at positions set by AdapterConfig.
 * isAdPosition, toOriginalPosition and getItemCount must agree on where ads fall, because view
 * types and binding map every non-ad row back to an inner index. Ad rows get view type 900 and are
 * inflated from adLayoutId into an AdViewHolder. At bind time they are filled through the
 * AdConfigManager and AdManager singletons, and every other row goes to the inner adapter.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltelix.ads.NativeAdView;

import adconfig.AdConfig;
import adconfig.AdConfigManager;

import java.util.ArrayList;
import java.util.List;

// Helper class to interleave ads into lists
public class AdInterleavingAdapter extends AdapterWrapper {
    /**
     * All position math reads firstAdPosition and interval from here. An interval of 0 (or 1 when
     * firstAdPosition is set), or -1 when firstAdPosition is -1, makes the division or remainder
     * below throw ArithmeticException.
     */
    public final AdapterConfig config;

    public AdInterleavingAdapter(AdapterConfig adapterConfig, AdSpanSizeLookup lookup) {
        super(adapterConfig.adapter);
        this.config = adapterConfig;
    }

    /**
     * Settings for one wrapped list, filled in field by field after construction; a
     * firstAdPosition of -1 spaces ads evenly with no fixed first slot.
     */
    public static class AdapterConfig {
        public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
        public int firstAdPosition;
        public int interval;
        public int adLayoutId;
        public Activity activity;
        public String configKey;

        public AdapterConfig(AdSpanSizeLookup lookup) {
        }
    }

    public final boolean isAdPosition(int position) {
        if (config.firstAdPosition == -1) {
            // In evenly spaced mode every (interval+1)-th row is an ad, so interval 3 puts ads at
            // rows 3, 7 and 11, with three items before each.
            return (position + 1) % (config.interval + 1) == 0;
        } else {
            if (position < config.firstAdPosition) {
                return false;
            } else if (position == config.firstAdPosition) {
                return true;
            } else {
                // After the first ad there is one ad every interval rows: firstAdPosition 2 and
                // interval 4 give ads at rows 2, 6 and 10.
                return (position - config.firstAdPosition) % config.interval == 0;
            }
        }
    }

    /**
     * Turns a non-ad row into the inner adapter's index by subtracting the ad rows ahead of it;
     * callers in this class only pass rows that isAdPosition rejected.
     */
    public int toOriginalPosition(int position) {
        if (position == 0) return 0;
        if (config.firstAdPosition == -1) {
            // With interval 3, row 4 gives 4 - 5/4 = 3, one less because of the ad at row 3.
            return position - (position + 1) / (config.interval + 1);
        } else {
            if (position < config.firstAdPosition) {
                return position;
            } else if (position == config.firstAdPosition) {
                return 0;
            } else {
                // Subtracts the later ads before this row, plus one for the first ad:
                // firstAdPosition 2, interval 4 and row 7 give 7 - 5/4 - 1 = 5, skipping the ads
                // at rows 2 and 6.
                return position - (position - config.firstAdPosition) / config.interval - 1;
            }
        }
    }

    @Override
    public int getItemCount() {
        int rawCount = innerAdapter.getItemCount();
        if (rawCount == 0) return rawCount;
        if (config.firstAdPosition == -1) {
            // Adds one ad per full group of interval items: interval 3 with 6 items gives 6 + 2 =
            // 8 rows, with ads at 3 and 7, as isAdPosition places them.
            return rawCount + rawCount / config.interval;
        } else {
            if (rawCount < config.firstAdPosition) {
                return rawCount;
            } else {
                // interval - 1 items sit between two ads, and the + 1 counts the first ad:
                // firstAdPosition 2, interval 4 and 5 items give 5 + 3/3 + 1 = 7 rows. With
                // exactly firstAdPosition items, the first ad becomes the last row.
                return rawCount + (rawCount - config.firstAdPosition) / (config.interval - 1) + 1;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            // view type of the ad rows
            return 900;
        }
        // An inner view type of 900 would be handled as an ad row by onCreateViewHolder and
        // onBindViewHolder, so the wrapped adapter has to use other values.
        return innerAdapter.getItemViewType(toOriginalPosition(position));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast below relies on onCreateViewHolder having built an AdViewHolder for every
        // type-900 row.
        if (getItemViewType(position) == 900) {
            AdViewHolder adVH = (AdViewHolder) holder;
            if (adVH.nativeAdView != null) {
                Context context = adVH.itemView.getContext();
                if (AdConfigManager.instance == null) {
                    AdConfigManager.instance = new AdConfigManager(context, null);
                }
                AdConfigManager adsSettings = AdConfigManager.instance;
                if (adsSettings.isEnabled()) {
                    Context managerContext = adVH.itemView.getContext();
                    if (AdManager.instance == null) {
                        AdManager.instance = new AdManager(managerContext, null);
                    }
                    AdManager adManager = AdManager.instance;
                    // An ad already loaded for this configKey is shown at once; otherwise the
                    // units configured for the key are loaded into the view.
                    if (adManager.getNativeAdManager().loadedAds.containsKey(adVH.configKey)) {
                        adManager.showNativeAd(adVH.activity, adVH.configKey, adVH.nativeAdView);
                    } else {
                        // No ad for this key yet: load the configured ad units into the view
                        NativeAdManager nativeAdManager = adManager.getNativeAdManager();
                        AdConfig adConfig = nativeAdManager.store.getConfig();
                        if (adConfig != null && nativeAdManager.store.isEnabled()) {
                            List adUnits = nativeAdManager.getUnitsForKey(adConfig, adVH.configKey);
                            // Null or empty unit lists hide the view. Before a load it is set
                            // VISIBLE again, so a recycled holder hidden for an earlier row shows
                            // the new ad.
                            if (adUnits == null) {
                                adVH.nativeAdView.setVisibility(View.GONE);
                            } else {
                                // showNativeAd receives its own copy of the unit list.
                                ArrayList adUnitsCopy = new ArrayList<>(adUnits);
                                if (adUnitsCopy.isEmpty()) {
                                    adVH.nativeAdView.setVisibility(View.GONE);
                                } else {
                                    adVH.nativeAdView.setVisibility(View.VISIBLE);
                                    nativeAdManager.showNativeAd(adVH.activity, adVH.configKey, adUnitsCopy, adVH.nativeAdView);
                                }
                            }
                        } else {
                            adVH.nativeAdView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    adVH.nativeAdView.setVisibility(View.GONE);
                }
            }
            // Ad rows end here, so the inner adapter never binds them.
            return;
        }
        innerAdapter.onBindViewHolder(holder, toOriginalPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 900) {
            // adLayoutId is used as the layout resource id. attachToRoot is false because
            // RecyclerView attaches the row itself.
            ViewGroup adView = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(config.adLayoutId, parent, false);
            return new AdViewHolder(config.activity, config.configKey, adView, null);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Stays null when neither the row itself nor a direct child is a NativeAdView;
         * onBindViewHolder then leaves the row as inflated.
         */
        public NativeAdView nativeAdView;
        public final Activity activity;
        public final String configKey;

        public AdViewHolder(Activity activity, String configKey, View itemView, AdSpanSizeLookup lookup) {
            super(itemView);
            this.activity = activity;
            this.configKey = configKey;

            // Case 1: the itemView itself *is* the NativeAdView
            if (itemView instanceof NativeAdView) {
                this.nativeAdView = (NativeAdView) itemView;
            }
            // Case 2: the NativeAdView is nested
            else if (itemView instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) itemView;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    if (child instanceof NativeAdView) {
                        this.nativeAdView = (NativeAdView) child;
                        break;
                    }
                }
            }
        }
    }

}

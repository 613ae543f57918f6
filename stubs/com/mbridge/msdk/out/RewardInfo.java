// Stand-in for the Mintegral new-interstitial SDK (com.mbridge.msdk), which Maven Central does not serve: only the members this app calls; ads never fill.
package com.mbridge.msdk.out;

public class RewardInfo {
}

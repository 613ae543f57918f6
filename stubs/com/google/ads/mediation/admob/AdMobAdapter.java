// Stand-in for the AdMob mediation adapter class of the Google Mobile Ads SDK, which Maven Central does not serve: only the members this app calls; ads never fill.
package com.google.ads.mediation.admob;

/** Key for the AdMob network extras bundle of an AdRequest. */
public final class AdMobAdapter {
}

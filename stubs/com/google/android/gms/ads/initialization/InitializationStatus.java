// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads public API), which Maven Central does not serve: only the members this app calls; ads never fill.
package com.google.android.gms.ads.initialization;

/** Passed to OnInitializationCompleteListener; this app reads nothing from it. */
public class InitializationStatus {
}

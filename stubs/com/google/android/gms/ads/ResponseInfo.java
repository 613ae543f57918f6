// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads public API), which Maven Central does not serve: only the members this app calls; ads never fill.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}

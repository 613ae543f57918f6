// Stand-in for AppsFlyer's ad-revenue connector (com.appsflyer:adrevenue), which Maven Central does not serve: only the members this app calls; each revenue event is written to the log.
package com.appsflyer.adrevenue.adnetworks.generic;

/** The mediation network an ad-revenue event came through. */
public enum MediationNetwork {
    googleadmob
}

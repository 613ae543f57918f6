// Stand-in for the IronSource (LevelPlay) mediation SDK (com.ironsource.mediationsdk), which Maven Central does not serve: only the members this app calls; ads never fill.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/** Describes the ad an event is about; this app reads nothing from it. */
public class AdInfo {
}

// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump), which Maven Central does not serve: only the members this app calls; consent is reported as not required, no form is shown.
package com.google.android.ump;

/** Debug geography / test devices for a consent request; this app passes none. */
public class ConsentDebugSettings {
}

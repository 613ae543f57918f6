/*
 * A plain AdRequest.Builder subclass through which every request here is built.
 */
package app.ads

import com.google.android.gms.ads.AdRequest

class AdmobRequestBuilder : AdRequest.Builder()

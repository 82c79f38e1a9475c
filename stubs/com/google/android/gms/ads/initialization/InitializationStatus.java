/* Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: only the members
 * this app calls, so that its ad paths run without an ad network. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

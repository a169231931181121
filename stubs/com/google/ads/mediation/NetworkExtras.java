/* Stand-in for AdMob's NetworkExtras marker (AdMob is not served here). */
package com.google.ads.mediation;

public interface NetworkExtras {
}

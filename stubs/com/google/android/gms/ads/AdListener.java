/*
 * Only onAdClosed is declared here, while the SDK's listener also has callbacks such as onAdLoaded
 * and onAdFailedToLoad.
 */
package com.google.android.gms.ads;

/** Stand-in for the ad listener of the mobile ads SDK, which no registry serves. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}

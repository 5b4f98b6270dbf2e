package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the full-screen ad of the mobile ads SDK, which no registry serves: a request
 * loads nothing, so there is never an ad to show.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        // Always false here, while the SDK returns true once loadAd has fetched an ad.
        return false;
    }

    public void show() {
    }
}

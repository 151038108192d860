/*
 * Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not part of this project). There
 * is no ad server here: loadAd loads nothing, so the listener is never told of an ad and nothing
 * is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Loads nothing, unlike Mobile Ads.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
    }
}

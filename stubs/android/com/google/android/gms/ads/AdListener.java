/*
 * Stand-in for Google Mobile Ads' AdListener (an ad service, not part of this project). Since no ad
 * ever loads here, it is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}

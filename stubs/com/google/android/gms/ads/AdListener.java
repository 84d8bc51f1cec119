// Stand-in for the Google Mobile Ads listener: the app overrides onAdLoaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}

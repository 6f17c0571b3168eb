// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the ad listener base.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}

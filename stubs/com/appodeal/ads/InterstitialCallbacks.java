// A stand-in for the Appodeal ad SDK's com.appodeal.ads.InterstitialCallbacks, for running here:
// only the callbacks the stand-in Appodeal reports.
package com.appodeal.ads;

public interface InterstitialCallbacks {

    void onInterstitialShown();

    void onInterstitialClosed();
}

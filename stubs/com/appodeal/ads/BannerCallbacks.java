// A stand-in for the Appodeal ad SDK's com.appodeal.ads.BannerCallbacks, for running here: only
// the callback the stand-in Appodeal reports.
package com.appodeal.ads;

public interface BannerCallbacks {

    void onBannerLoaded(int height, boolean isPrecache);
}

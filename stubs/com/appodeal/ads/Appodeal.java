// A stand-in for the Appodeal ad SDK's com.appodeal.ads.Appodeal, for running here: no network and
// no real ads. After initialize the initialized ad types count as loaded; banners report loaded
// through the banner callbacks, and showing an interstitial reports it shown and then closed
// through the interstitial callbacks. Callbacks arrive later on the main thread, as the SDK's do.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Appodeal {

    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;

    /** Height in dp that loaded banners report. */
    private static final int BANNER_HEIGHT = 50;

    private static InterstitialCallbacks interstitialCallbacks;
    private static BannerCallbacks bannerCallbacks;

    /** Bits of the initialized, and so loaded, ad types. */
    private static int loadedTypes = 0;
    private static int bannerViewId = 0;

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void disableLocationPermissionCheck() {
    }

    public static void disableNetwork(Context context, String network) {
    }

    public static void updateConsent(Boolean consent) {
    }

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        loadedTypes |= adTypes;
        if ((adTypes & BANNER) == BANNER) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (bannerCallbacks != null) {
                    bannerCallbacks.onBannerLoaded(BANNER_HEIGHT, false);
                }
            });
        }
    }

    public static boolean isLoaded(int adTypes) {
        return (loadedTypes & adTypes) == adTypes;
    }

    public static void setBannerViewId(int viewId) {
        bannerViewId = viewId;
    }

    /**
     * BANNER_VIEW puts a placeholder banner into the view set by setBannerViewId; INTERSTITIAL
     * reports the interstitial shown and then closed.
     */
    public static boolean show(Activity activity, int adTypes) {
        if (adTypes == BANNER_VIEW) {
            if (!isLoaded(BANNER)) {
                return false;
            }
            View view = activity.findViewById(bannerViewId);
            if (!(view instanceof ViewGroup)) {
                return false;
            }
            ViewGroup bannerView = (ViewGroup) view;
            if (bannerView.getChildCount() == 0) {
                TextView ad = new TextView(activity);
                ad.setText("Ad");
                ad.setGravity(Gravity.CENTER);
                ad.setTextColor(Color.DKGRAY);
                ad.setBackgroundColor(Color.LTGRAY);
                bannerView.addView(ad, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return true;
        }
        if (adTypes == INTERSTITIAL) {
            if (!isLoaded(INTERSTITIAL)) {
                return false;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (interstitialCallbacks != null) {
                    interstitialCallbacks.onInterstitialShown();
                    interstitialCallbacks.onInterstitialClosed();
                }
            });
            return true;
        }
        return false;
    }
}

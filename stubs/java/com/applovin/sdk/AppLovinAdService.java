// Stand-in for the AppLovin ad service: there is no ad network here, so every load fails with no fill.
package com.applovin.sdk;

public class AppLovinAdService {
    public static final int NO_FILL = 204;

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        // Always fails; the real service loads an ad.
        listener.failedToReceiveAd(NO_FILL);
    }
}

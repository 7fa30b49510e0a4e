// Stand-in for the AppLovin ad SDK (serves no ad): the size of an ad.
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();
}

// Stand-in for the AppLovin ad SDK (serves no ad): a loaded ad.
package com.applovin.sdk;

public interface AppLovinAd {
}

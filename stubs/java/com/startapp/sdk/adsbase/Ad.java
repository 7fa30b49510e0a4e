// Stand-in for the StartApp ad SDK (serves no ad): an ad.
package com.startapp.sdk.adsbase;

public class Ad {
}

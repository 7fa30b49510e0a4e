// Stand-in for the AppLovin interstitial dialog: there is no ad network here, so it shows nothing,
// and a load listener hears that no ad was loaded.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;

public class AppLovinInterstitialAdDialog {
    private AppLovinAd ad;

    /**
     * Only stores the ad; the real dialog displays it.
     */
    public void showAndRender(AppLovinAd ad) {
        this.ad = ad;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        if (ad == null) {
            listener.failedToReceiveAd(AppLovinAdService.NO_FILL);
        }
    }
}

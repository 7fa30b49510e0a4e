// Stand-in for the StartApp ad SDK: there is no ad network here, so it loads and shows no ad.
package com.startapp.sdk.adsbase;

import android.content.Context;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd() {
    }

    public void showAd() {
    }

    public void showAd(AdDisplayListener listener) {
        // Always reports not displayed, where the real SDK may show an ad.
        listener.adNotDisplayed(this);
    }
}

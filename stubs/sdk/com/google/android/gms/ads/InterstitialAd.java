// Stand-in for the Google Mobile Ads SDK's interstitial ad. No ad is ever served: a load ends in
// the listener's failure callback with code 3 (no fill), isLoaded() says none is loaded and show()
// does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(3);
            }
        }, 1000);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

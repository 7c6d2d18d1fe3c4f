// Stand-in for the Google Mobile Ads SDK's banner view, which no registry here serves. It never
// serves an ad: each load ends, after a short delay, in the listener's failure callback with code 3
// (no fill), and is asked again every 30 s as the banner's own refresh does, until destroy().
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Runnable {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        removeCallbacks(this);
        postDelayed(this, 1000);
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdFailedToLoad(3);
        }
        postDelayed(this, 30000);
    }

    public void destroy() {
        removeCallbacks(this);
        listener = null;
    }
}

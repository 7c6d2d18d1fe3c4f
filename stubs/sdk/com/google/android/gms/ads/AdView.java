// Stand-in for the Google Mobile Ads SDK's banner view, which no registry here serves. It never
// serves an ad: each load ends, after a short delay, in the listener's failure callback with code 3
// (no fill), and is asked again every 30 s as the banner's own refresh does, until c() destroys it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Runnable {
    private a_2 listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /** Loads a banner for the request. */
    public void a(c_2 request) {
        removeCallbacks(this);
        postDelayed(this, 1000);
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.a(3);
        }
        postDelayed(this, 30000);
    }

    /** Destroys the banner. */
    public void c() {
        removeCallbacks(this);
        listener = null;
    }
}

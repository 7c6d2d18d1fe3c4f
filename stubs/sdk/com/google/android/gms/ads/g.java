// Stand-in for the Google Mobile Ads SDK's interstitial ad. No ad is ever served: a load ends in
// the listener's failure callback with code 3 (no fill), a.a() says none is loaded and a.c(), which
// would show it, does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class g {
    public final Loaded a = new Loaded();
    private a_2 listener;

    public g(Context context) {
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an interstitial for the request. */
    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) {
                listener.a(3);
            }
        }, 1000);
    }

    public static final class Loaded {
        /** Whether an interstitial is loaded. */
        public boolean a() {
            return false;
        }

        /** Shows the loaded interstitial. */
        public void c() {
        }
    }
}

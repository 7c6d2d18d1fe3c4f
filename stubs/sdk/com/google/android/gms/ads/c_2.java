// Stand-in for the Google Mobile Ads SDK's ad request and its builder (c_2.a_2, built by a()).
package com.google.android.gms.ads;

public final class c_2 {
    public static final class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}

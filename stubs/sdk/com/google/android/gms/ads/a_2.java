// Stand-in for the Google Mobile Ads SDK's ad listener base class: a(int) failed to load, a()
// loaded, b() opened, c() left the app, d() closed. Every callback does nothing unless overridden.
package com.google.android.gms.ads;

public class a_2 {
    public void a(int errorCode) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}

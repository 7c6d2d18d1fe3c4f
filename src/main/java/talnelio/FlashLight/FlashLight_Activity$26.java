/*
 * Click listener holding a reference to the activity; its click method has an empty body.
 */
package talnelio.FlashLight;

import android.view.View;

final class FlashLight_Activity$26
        implements View.OnClickListener {
    final FlashLight_Activity activity;

    FlashLight_Activity$26(FlashLight_Activity main) {
        this.activity = main;
    }

    @Override
    public final void onClick(View view) {
    }
}

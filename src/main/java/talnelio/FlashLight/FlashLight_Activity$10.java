/*
 * Forwards each click to the activity's actionHandler with one fixed string key, and ignores the
 * clicked view.
 */
package talnelio.FlashLight;

import android.view.View;

final class FlashLight_Activity$10
        implements View.OnClickListener {
    final FlashLight_Activity activity;

    FlashLight_Activity$10(FlashLight_Activity main) {
        this.activity = main;
    }

    @Override
    public final void onClick(View view) {
        this.activity.actionHandler.handle("DatFJ");
    }
}

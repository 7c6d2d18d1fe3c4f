/*
 * On each click, copies the hideNavSwitch checked state into the int hideNavigationBar, as 1 when
 * checked and 0 when not.
 */
package talnelio.FlashLight;

import android.view.View;

final class FlashLight_Activity$35
        implements View.OnClickListener {
    final FlashLight_Activity activity;

    FlashLight_Activity$35(FlashLight_Activity main) {
        this.activity = main;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideNavigationBar = this.activity.hideNavSwitch.isChecked() ? 1 : 0;
    }
}

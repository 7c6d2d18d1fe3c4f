/*
 * Dismisses the activity's currentDialog when one is set, then clears it with resetCurrentDialog;
 * a click with no dialog does nothing.
 */
package talnelio.FlashLight;

import android.view.View;

final class FlashLight_Activity$27
        implements View.OnClickListener {
    final FlashLight_Activity activity;

    FlashLight_Activity$27(FlashLight_Activity main) {
        this.activity = main;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.currentDialog != null) {
            this.activity.currentDialog.dismiss();
            this.activity.resetCurrentDialog();
        }
    }
}

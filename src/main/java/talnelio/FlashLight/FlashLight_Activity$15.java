/*
 * Dismisses and clears the activity's currentDialog when one is set, then calls onDialogClosed.
 */
package talnelio.FlashLight;

import android.view.View;

final class FlashLight_Activity$15
        implements View.OnClickListener {
    final FlashLight_Activity activity;

    FlashLight_Activity$15(FlashLight_Activity main) {
        this.activity = main;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.currentDialog != null) {
            this.activity.currentDialog.dismiss();
            this.activity.resetCurrentDialog();
        }
        // Runs on every click, even when no dialog was set.
        this.activity.onDialogClosed();
    }
}

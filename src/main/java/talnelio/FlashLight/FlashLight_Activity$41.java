/*
 * Calls loadSettings, then dismisses and clears the activity's currentDialog when one is set.
 */
package talnelio.FlashLight;

import android.util.Log;
import android.view.View;

import app.log.Logger;

final class FlashLight_Activity$41
        implements View.OnClickListener {
    final FlashLight_Activity activity;

    FlashLight_Activity$41(FlashLight_Activity main) {
        this.activity = main;
    }

    @Override
    public final void onClick(View view) {
        // loadSettings has its own try block so that if it throws, the error is logged and the
        // dialog below is still dismissed.
        try {
            this.activity.loadSettings();
        } catch (Exception e) {
            Logger.reportError("Error_FlashLight:DialogConfig->btCancelar.setOnClickListener", Log.getStackTraceString(e));
        }
        if (this.activity.currentDialog != null) {
            this.activity.currentDialog.dismiss();
            this.activity.resetCurrentDialog();
        }
    }
}

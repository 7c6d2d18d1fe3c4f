/*
 * Click listener for the rating value 3: it stores 3 in ratingCount, passes 3 to applyRatingCount,
 * then makes the button given at construction visible.
 */
package talnelio.FlashLight;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import app.log.Logger;

final class FlashLight_Activity$19
        implements View.OnClickListener {
    final FlashLight_Activity activity;
    final Button button;

    FlashLight_Activity$19(FlashLight_Activity main,
                           Button button) {
        this.activity = main;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.ratingCount = 3;
            this.activity.applyRatingCount(3);
            this.button.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // If applyRatingCount throws, ratingCount is already 3 but the button stays hidden;
            // the trace is reported under a fixed tag.
            Logger.reportError("Error_FlashLight:DialogAutoPublic->btEst3", Log.getStackTraceString(e));
        }
    }
}

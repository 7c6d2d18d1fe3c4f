/*
 * Click listener for the rating value 2: it stores 2 in ratingCount, passes 2 to applyRatingCount,
 * then makes the button given at construction visible.
 */
package talnelio.FlashLight;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import app.log.Logger;

final class FlashLight_Activity$18
        implements View.OnClickListener {
    final FlashLight_Activity activity;
    final Button button;

    FlashLight_Activity$18(FlashLight_Activity main,
                           Button rate2) {
        this.activity = main;
        this.button = rate2;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.ratingCount = 2;
            this.activity.applyRatingCount(2);
            this.button.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // If applyRatingCount throws, ratingCount is already 2 but the button stays hidden;
            // the trace is reported under a fixed tag.
            Logger.reportError("Error_FlashLight:DialogAutoPublic->btEst2", Log.getStackTraceString(e));
        }
    }
}

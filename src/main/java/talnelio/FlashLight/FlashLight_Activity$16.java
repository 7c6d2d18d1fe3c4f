/*
 * Dismisses the activity's ratingDialog when one is set, then clears it with resetRatingDialog; a
 * click with no rating dialog does nothing.
 */
package talnelio.FlashLight;

import android.view.View;

final class FlashLight_Activity$16
        implements View.OnClickListener {
    final FlashLight_Activity activity;

    FlashLight_Activity$16(FlashLight_Activity main) {
        this.activity = main;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.ratingDialog != null) {
            this.activity.ratingDialog.dismiss();
            this.activity.resetRatingDialog();
        }
    }
}

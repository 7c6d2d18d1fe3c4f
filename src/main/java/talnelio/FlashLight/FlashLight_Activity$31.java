/*
 * Toggles the custom section of the settings view on each click, changing configCustomLayout's
 * visibility, customArrow's icon and customSectionOpen together so the flag, the layout and the
 * arrow agree.
 */
package talnelio.FlashLight;

import android.util.Log;
import android.view.View;

import app.log.Logger;

final class FlashLight_Activity$31
        implements View.OnClickListener {
    final FlashLight_Activity activity;

    FlashLight_Activity$31(FlashLight_Activity main) {
        this.activity = main;
    }

    @Override
    public final void onClick(View view) {
        try {
            // customSectionOpen tracks whether the custom section is expanded. False opens it with
            // the open arrow; true hides it with the closed arrow.
            if (!this.activity.customSectionOpen) {
                this.activity.configCustomLayout.setVisibility(View.VISIBLE);
                this.activity.customArrow.setImageResource(R.mipmap.ico_desplegableabierto);
                this.activity.customSectionOpen = true;
            } else {
                this.activity.configCustomLayout.setVisibility(View.GONE);
                this.activity.customArrow.setImageResource(R.mipmap.ico_desplegablecerrado);
                this.activity.customSectionOpen = false;
            }
        } catch (Exception e) {
            // If any step throws, the remaining steps, including the flag update, are skipped, and
            // the stack trace is reported under a fixed tag.
            Logger.reportError("Error_FlashLight:DialogConfig:btLLDesplConfigPropi", Log.getStackTraceString(e));
        }
    }
}

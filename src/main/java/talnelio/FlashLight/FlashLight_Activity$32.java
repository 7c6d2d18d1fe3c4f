/*
 * Toggles the Morse section of the settings view on each click, changing configMorseLayout's
 * visibility, morseArrow's icon and morseSectionOpen together so the flag, the layout and the
 * arrow agree.
 */
package talnelio.FlashLight;

import android.util.Log;
import android.view.View;

import app.log.Logger;

final class FlashLight_Activity$32
        implements View.OnClickListener {
    final FlashLight_Activity activity;

    FlashLight_Activity$32(FlashLight_Activity main) {
        this.activity = main;
    }

    @Override
    public final void onClick(View view) {
        try {
            // morseSectionOpen tracks whether the Morse section is expanded. False opens it with
            // the open arrow; true hides it with the closed arrow.
            if (!this.activity.morseSectionOpen) {
                this.activity.configMorseLayout.setVisibility(View.VISIBLE);
                this.activity.morseArrow.setImageResource(R.mipmap.ico_desplegableabierto);
                this.activity.morseSectionOpen = true;
            } else {
                this.activity.configMorseLayout.setVisibility(View.GONE);
                this.activity.morseArrow.setImageResource(R.mipmap.ico_desplegablecerrado);
                this.activity.morseSectionOpen = false;
            }
        } catch (Exception e) {
            // If any step throws, the remaining steps, including the flag update, are skipped, and
            // the stack trace is reported under a fixed tag.
            Logger.reportError("Error_FlashLight:DialogConfig:btLLDesplConfigMorse", Log.getStackTraceString(e));
        }
    }
}

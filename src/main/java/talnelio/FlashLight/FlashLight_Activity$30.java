/*
 * Toggles the language section of the settings view on each click, changing configLanguageLayout's
 * visibility, langArrow's icon and languageSectionOpen together so the flag, the layout and the
 * arrow agree.
 */
package talnelio.FlashLight;

import android.util.Log;
import android.view.View;

import app.log.Logger;

final class FlashLight_Activity$30
        implements View.OnClickListener {
    final FlashLight_Activity activity;

    FlashLight_Activity$30(FlashLight_Activity main) {
        this.activity = main;
    }

    @Override
    public final void onClick(View view) {
        try {
            // languageSectionOpen tracks whether the language section is expanded. False opens it
            // with the open arrow; true hides it with the closed arrow.
            if (!this.activity.languageSectionOpen) {
                this.activity.configLanguageLayout.setVisibility(View.VISIBLE);
                this.activity.langArrow.setImageResource(R.mipmap.ico_desplegableabierto);
                this.activity.languageSectionOpen = true;
            } else {
                this.activity.configLanguageLayout.setVisibility(View.GONE);
                this.activity.langArrow.setImageResource(R.mipmap.ico_desplegablecerrado);
                this.activity.languageSectionOpen = false;
            }
        } catch (Exception e) {
            // If any step throws, the remaining steps, including the flag update, are skipped, and
            // the stack trace is reported under a fixed tag.
            Logger.reportError("Error_FlashLight:DialogConfig:btLLDesplConfigSelecIdio", Log.getStackTraceString(e));
        }
    }
}

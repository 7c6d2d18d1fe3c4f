/*
 * Sends the user to one app's visit action, chosen by app.appName, then records promoState 1 and
 * the current time in static fields of FlashLight_Activity. Each Visit call gets a null view.
 */
package talnelio.FlashLight;

import android.util.Log;
import android.view.View;

import app.log.Logger;

final class FlashLight_Activity$24
        implements View.OnClickListener {
    final FlashLight_Activity activity;

    FlashLight_Activity$24(FlashLight_Activity main) {
        this.activity = main;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Picks the visit action by an exact, case-sensitive match on app.appName. An
            // unmatched name visits nothing but still records the promo state below.
            if (FlashLight_Activity.app.appName.equals("CryptApp")) {
                this.activity.VisitCryptApp(null);
            } else if (FlashLight_Activity.app.appName.equals("XplorApp")) {
                this.activity.VisitXplorApp(null);
            } else if (FlashLight_Activity.app.appName.equals("InstantTraductor")) {
                this.activity.VisitInstantTraductor(null);
            } else if (FlashLight_Activity.app.appName.equals("TheTranslationMultiLanguage")) {
                this.activity.VisitTheTranslationMultiLanguage(null);
            } else if (FlashLight_Activity.app.appName.equals("CalendarNotes")) {
                this.activity.VisitCalendarNotes(null);
            } else if (FlashLight_Activity.app.appName.equals("FlashLight")) {
                this.activity.VisitFlashLight(null);
            }

            // These two static writes happen only after the visit call returns; lastPromoTime
            // holds wall-clock milliseconds, so a later check can measure time since this click.
            FlashLight_Activity.promoState = 1;
            FlashLight_Activity.lastPromoTime = System.currentTimeMillis();

        } catch (Exception e) {
            // A visit call that throws skips both writes, leaving the earlier promoState and
            // lastPromoTime in place; only the stack trace is reported.
            Logger.reportError("Error_FlashLight:DialogQuitarPubli->BtIvValorar", Log.getStackTraceString(e));
        }
    }
}

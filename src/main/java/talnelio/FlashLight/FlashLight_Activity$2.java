package talnelio.FlashLight;

import android.app.Activity;

import app.config.AppInfo;
import app.config.AppState;

final class FlashLight_Activity$2 extends AppState {
    final FlashLight_Activity activity;

    FlashLight_Activity$2(FlashLight_Activity main, Activity hostActivity, AppInfo appInfo) {
        super(hostActivity, appInfo);
        this.activity = main;
    }

    @Override
    public final void onComplete() {
        // The superclass completion runs first, then exactly one path: the rating dialog when
        // ratingPromptDue is 1, otherwise the next screen.
        super.onComplete();
        if (FlashLight_Activity.app.ratingPromptDue == 1) {
            this.activity.showRatingDialog();
        } else {
            FlashLight_Activity.showNextScreen(this.activity);
        }
    }
}

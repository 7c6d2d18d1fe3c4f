/*
 * Stores the spinner's selected position in fontStyle and then calls applyTypeface.
 */
package talnelio.FlashLight;

import android.view.View;
import android.widget.AdapterView;

final class FlashLight_Activity$36
        implements AdapterView.OnItemSelectedListener {
    final FlashLight_Activity activity;

    FlashLight_Activity$36(FlashLight_Activity main) {
        this.activity = main;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.activity.fontStyle = parent.getSelectedItemPosition();
        // Runs after fontStyle is updated, so the call happens with the new position already
        // stored.
        this.activity.applyTypeface();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}

/*
 * Stores the spinner's selected position in the activity's languageIndex whenever a selection is
 * made; nothing else is applied here.
 */
package talnelio.FlashLight;

import android.view.View;
import android.widget.AdapterView;

final class FlashLight_Activity$33
        implements AdapterView.OnItemSelectedListener {
    final FlashLight_Activity activity;

    FlashLight_Activity$33(FlashLight_Activity main) {
        this.activity = main;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the position from the parent instead of the position argument.
        this.activity.languageIndex = parent.getSelectedItemPosition();
    }

    /**
     * An empty selection leaves the last stored languageIndex unchanged.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}

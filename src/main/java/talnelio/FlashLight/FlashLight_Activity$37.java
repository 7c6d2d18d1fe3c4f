/*
 * Maps the seek bar to a text size and shows it: progress is offset by 10, so progress 0 gives 10
 * and progress 14 gives 24.
 */
package talnelio.FlashLight;

import android.widget.SeekBar;

final class FlashLight_Activity$37
        implements SeekBar.OnSeekBarChangeListener {
    final FlashLight_Activity activity;

    FlashLight_Activity$37(FlashLight_Activity main) {
        this.activity = main;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.textSize = progress + 10;
        // Concatenating with an empty string turns the int into its decimal text, so 24 shows as
        // "24".
        this.activity.textSizeLabel.setText(this.activity.textSize + "");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * Maps the seek bar to a Morse speed and shows it: progress is offset by 100, so progress 0 gives
 * 100.
 */
package talnelio.FlashLight;

import android.widget.SeekBar;

final class FlashLight_Activity$39
        implements SeekBar.OnSeekBarChangeListener {
    final FlashLight_Activity activity;

    FlashLight_Activity$39(FlashLight_Activity main) {
        this.activity = main;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 50 gives morseSpeed 150, and the label then reads "150".
        this.activity.morseSpeed = progress + 100;
        this.activity.velocityLabel.setText(this.activity.morseSpeed + "");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

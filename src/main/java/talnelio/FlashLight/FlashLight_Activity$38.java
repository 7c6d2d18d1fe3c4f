/*
 * Maps the seek bar to a float Morse volume in steps of 0.1 and shows it as text.
 */
package talnelio.FlashLight;

import android.widget.SeekBar;

final class FlashLight_Activity$38
        implements SeekBar.OnSeekBarChangeListener {
    final FlashLight_Activity activity;

    FlashLight_Activity$38(FlashLight_Activity main) {
        this.activity = main;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Scales by a tenth as a float: progress 0 gives 0.0, progress 5 gives 0.5 and progress 10
        // gives 1.0.
        this.activity.morseVolume = progress * 0.1f;
        this.activity.volumeLabel.setText(this.activity.morseVolume + "");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

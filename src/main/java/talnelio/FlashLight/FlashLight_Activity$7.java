/*
 * Click handler that closes the host's current dialog, if one is open.
 */
package talnelio.FlashLight;

import android.view.View;

/**
 * Cierra el cuadro de diálogo que está activo.
 */
final class FlashLight_Activity$7 implements View.OnClickListener {

	final FlashLight_Activity host;

	FlashLight_Activity$7(final FlashLight_Activity activity) {
		this.host = activity;
	}

	@Override
	public final void onClick(final View view) {
		// With no dialog open the click does nothing; once dismissed, the host is also told to
		// clear its dialog state.
		if (this.host.currentDialog != null) {
			this.host.currentDialog.dismiss();
			FlashLight_Activity.clearDialog(this.host);
		}
	}
}

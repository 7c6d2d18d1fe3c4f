/*
 * Click handler that asks the host's dialogLauncher to open the dialog registered under the key
 * "DialogFJ".
 */
package talnelio.FlashLight;

import android.view.View;

/**
 * Muestra el cuadro de diálogo "DialogFJ".
 */
final class FlashLight_Activity$6 implements View.OnClickListener {

	final FlashLight_Activity host;

	FlashLight_Activity$6(final FlashLight_Activity activity) {
		this.host = activity;
	}

	@Override
	public final void onClick(final View view) {
		this.host.dialogLauncher.showDialog("DialogFJ");
	}

}

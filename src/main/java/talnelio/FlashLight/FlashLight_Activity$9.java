/*
 * Click handler that closes any open dialog and then calls the host's promotion-removal routine.
 */
package talnelio.FlashLight;

import android.util.Log;
import android.view.View;
import app.log.Logger;

/**
 * Da la opción de quitar la publicidad.
 */
final class FlashLight_Activity$9 implements View.OnClickListener {

	final FlashLight_Activity host;

	FlashLight_Activity$9(final FlashLight_Activity activity) {
		this.host = activity;
	}

	@Override
	public final void onClick(final View view) {
		try {
			/* Cerrar Cuadro Dialogo */
			if (this.host.currentDialog != null) {
				// The dialog is dismissed before removePromotion runs, so it is gone even if that
				// call throws, which is only logged.
				this.host.currentDialog.dismiss();
				FlashLight_Activity.clearDialog(this.host);
			}

			/* Quitamos Publicidad */
			FlashLight_Activity.removePromotion(this.host);

		} catch (Exception ex) {
			Logger.reportError("Error_FlashLight:DialogInfoApp->LLQuitarPubli", Log.getStackTraceString(ex));
		}
	}

}

/*
 * Click handler that opens a mail composer already addressed to the app's contact address, with a
 * suggestion subject. Any failure is logged and the click has no other effect.
 */
package talnelio.FlashLight;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import app.log.Logger;

/**
 * Abre el correo para enviar un mensaje a la dirección de contacto de la app.
 */
final class FlashLight_Activity$8 implements View.OnClickListener {

	final FlashLight_Activity host;

	FlashLight_Activity$8(final FlashLight_Activity activity) {
		this.host = activity;
	}

	@Override
	public final void onClick(final View view) {
		try {
			Intent sendMail = new Intent(Intent.ACTION_SEND);
			sendMail.setType("plain/text");
			// Limits the send intent to one mail app package, so if that app is not installed no
			// activity can handle the intent.
			sendMail.setPackage("com.google.android.gm");
			sendMail.putExtra(Intent.EXTRA_EMAIL, new String[]{this.host.activity.getString(R.string.email)});
			sendMail.putExtra(Intent.EXTRA_SUBJECT, this.host.activity.getString(R.string.DialogInfoApp_TvEnvSugerencia));
			// The chooser title comes from a string resource; if nothing can take the intent,
			// startActivity throws and the catch below logs it.
			this.host.startActivity(Intent.createChooser(sendMail, this.host.activity.getString(R.string.DialogInfoApp_TvEnviarEmail)));
		} catch (Exception ex) {
			Logger.reportError("Error_FlashLight:DialogInfoApp->LLContact", Log.getStackTraceString(ex));
		}
	}
}

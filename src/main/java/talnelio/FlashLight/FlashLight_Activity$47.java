/*
 * Keeps the Morse field in sync with the text field as the user types. Only afterTextChanged does
 * any work; the other two callbacks are empty.
 */
package talnelio.FlashLight;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Conversión automática de texto a morse
 *
 */
final class FlashLight_Activity$47 implements TextWatcher {

	final FlashLight_Activity host;

	FlashLight_Activity$47(final FlashLight_Activity activity) {
		this.host = activity;
	}

	@Override
	public final void afterTextChanged(final Editable editable) {
		// While morseTextDirty is false, the whole text is re-encoded on every change; otherwise
		// the host's own refresh routine decides what the Morse field shows.
		if (!this.host.morseTextDirty) {
			this.host.morseInput.setText(this.host.morseEncoder.textToMorse(editable.toString()));
		} else {
			FlashLight_Activity.refreshMorseInput(this.host);
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, int start, int count, int after) {
		// unused
	}

	@Override
	public final void onTextChanged(final CharSequence s, int start, int before, int count) {
		// unused
	}
}

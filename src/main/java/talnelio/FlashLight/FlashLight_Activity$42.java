/*
 * Click handler for the settings dialog's save button, which copies the values the host activity
 * collected into app.settings. Each setting is written in its own try block, so one failing put is
 * logged and the rest still run. save() is then called once, and the activity restarts if any
 * restart-worthy setting was written. The dialog is closed at the end whether or not saving
 * worked.
 */
package talnelio.FlashLight;

import android.util.Log;
import android.view.View;
import android.widget.Toast;
import app.language.LocaleManager;
import app.log.Logger;

/**
 * Guarda los cambios de la configuración en los ajustes y los aplica.
 */
final class FlashLight_Activity$42 implements View.OnClickListener {

    /**
     * The activity whose fields hold the values chosen in the dialog; read and written directly.
     */
    final FlashLight_Activity host;

    FlashLight_Activity$42(final FlashLight_Activity activity) {
        this.host = activity;
    }

    @Override
    public final void onClick(final View view) {
        try {
            // With no app or no settings store, nothing is written and the user only gets the
            // error toast.
            if (FlashLight_Activity.app != null && FlashLight_Activity.app.settings != null) {
                // Set by the language, navigation bar and font writes, which only take effect
                // after the activity is rebuilt.
                boolean shouldRestart = false;

                // The language is rewritten only when the chosen index differs from the current
                // one. selectedLanguage is updated even when languageRegistry is null and nothing
                // gets saved.
                if (this.host.languageIndex != this.host.selectedLanguage) {
                    this.host.selectedLanguage = this.host.languageIndex;
                    try {
                        if (this.host.languageRegistry != null) {
                            // What is stored is the language value returned by
                            // applySavedLanguageOrDefault, turned into a string, not the raw
                            // selected index.
                            FlashLight_Activity.app.settings.put("Idioma", String.valueOf(
                                    LocaleManager.applySavedLanguageOrDefault(this.host.activity, this.host.selectedLanguage, this.host.languageRegistry)));
                            shouldRestart = true;
                        } else {
                            Toast.makeText(this.host.getBaseContext(), this.host.activity.getString(R.string.GTextoToast_ErrorGuardarConfApp), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        Logger.reportError("Error_FlashLight:DialogConfig->btGuardar.setOnClickListener 1", Log.getStackTraceString(ex));
                    }
                }

                /* Cambia si la barra de navegación se oculta o no. */
                try {
                    // Written on every click without checking for a change, so a successful put
                    // here alone is enough to force a restart.
                    FlashLight_Activity.app.settings.put("OcultarBarraNavega", String.valueOf(this.host.hideNavigationBar));
                    shouldRestart = true;
                } catch (Exception ex) {
                    Logger.reportError("Error_FlashLight:DialogConfig->btGuardar.setOnClickListener 7", Log.getStackTraceString(ex));
                }

                /* Tipografía De Las Interfaces */
                try {
                    FlashLight_Activity.app.settings.put("TipografiaApp", String.valueOf(this.host.fontStyle));
                    shouldRestart = true;
                } catch (Exception ex) {
                    Logger.reportError("Error_FlashLight:DialogConfig->btGuardar.setOnClickListener 8", Log.getStackTraceString(ex));
                }

                /* Tamaño de la letra */
                try {
                    // Size changes are applied to the views at once, so this block and the Morse
                    // blocks below never set shouldRestart. The Morse field is kept 5 units
                    // larger: a size of 30 gives 35.
                    this.host.textInput.setTextSize(this.host.textSize);
                    this.host.morseInput.setTextSize(5 + this.host.textSize);
                    FlashLight_Activity.app.settings.put("TamText", String.valueOf(this.host.textSize));
                } catch (Exception ex) {
                    Logger.reportError("Error_FlashLight:DialogConfig->btGuardar.setOnClickListener 2", Log.getStackTraceString(ex));
                }

                /* Volumen Lectura Morse */
                try {
                    FlashLight_Activity.app.settings.put("VolLecMorse", String.valueOf(this.host.morseVolume));
                } catch (Exception ex) {
                    Logger.reportError("Error_FlashLight:DialogConfig->btGuardar.setOnClickListener 3", Log.getStackTraceString(ex));
                }

                /* Velocidad Lectura Morse */
                try {
                    FlashLight_Activity.app.settings.put("VelLecMorse", String.valueOf(this.host.morseSpeed));
                } catch (Exception ex) {
                    Logger.reportError("Error_FlashLight:DialogConfig->btGuardar.setOnClickListener 4", Log.getStackTraceString(ex));
                }

                // Called once after all the puts, and before the restart, so everything written
                // above is persisted before the activity is recreated.
                FlashLight_Activity.app.save();
                if (shouldRestart) {
                    this.host.restartActivity();
                }
            } else {
                Toast.makeText(this.host.getBaseContext(), this.host.activity.getString(R.string.GTextoToast_ErrorGuardarConfApp), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Catches anything the inner blocks let through, such as a failure in save() or
            // restartActivity(), and both shows and logs it.
            Toast.makeText(this.host.getBaseContext(), this.host.activity.getString(R.string.GTextoToast_ErrorGuardarConfApp), Toast.LENGTH_SHORT).show();
            Logger.reportError("Error_FlashLight:DialogConfig->btGuardar.setOnClickListener", Log.getStackTraceString(ex));
        }

        // Runs on success and on failure alike; the null check stops a second click from
        // dismissing an already cleared dialog.
        if (this.host.currentDialog != null) {
            this.host.currentDialog.dismiss();
            FlashLight_Activity.clearDialog(this.host);
        }
    }
}

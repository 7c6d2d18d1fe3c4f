/*
 * Runs the app's main screen. onCreate sets things up in a fixed order: the logger, then app (an
 * AppState built as FlashLight_Activity$2), then the fields read from its settings, the views, the
 * torch and beep players, and last the ad manager. Most steps read something an earlier step
 * built. The static app and promoState are shared by every instance and by the static helpers that
 * take a host activity. Dialogs are built on demand, and currentDialog and ratingDialog hold the
 * open ones until a listener clears them.
 */
package talnelio.FlashLight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import ads.manager.AdManager;
import ads.manager.AdManagerBannerListener;
import ads.manager.AdManagerClickListener;
import ads.manager.AdManagerInterstitialListener;
import ads.manager.AdPromoState;
import app.analytics.AnalyticsTracker;
import app.config.AppState;
import app.flash.FlashControl;
import app.flash.FlashLegacy;
import app.flashlight.MorseFlasher;
import app.font.FontOverride;
import app.language.LanguageRegistry;
import app.language.LocaleManager;
import app.log.Logger;
import app.morse.BeepPlayer;
import app.permission.PermissionHelper;
import morse.MorseCodec;

/**
 * Main screen: text and Morse fields that fill each other, Morse playback by flash or beep, and the
 * settings, info, rating, remove-ads and tutorial dialogs. Listeners live in FlashLight_Activity$N,
 * so this class holds no anonymous class.
 */
public class FlashLight_Activity extends Activity {

    /**
     * Shared by every instance and read by the static helpers. It is reassigned on each onCreate,
     * so after restartActivity it holds the settings read again from the file.
     */
    static AppState app;
    /**
     * Promo type left by the remove-ads dialog (1 rated, 2 invited), handed on in onResume.
     */
    static int promoState = 0;
    static long lastPromoTime = 0L;

    Activity activity;
    FlashLightConfig config;
    LanguageRegistry languageRegistry;
    PermissionHelper permissionManager;
    AnalyticsTracker analyticsTracker;
    AdManager adManager;
    AdPromoState adPromoState;
    MorseCodec morseEncoder;
    MorseFlasher morseFlasher;
    FlashLegacy legacyTorch;
    FlashControl cameraTorch;
    BeepPlayer beepPlayer;

    EditText textInput;
    EditText morseInput;
    /**
     * True while the text field is being filled from the Morse field.
     */
    boolean morseTextDirty = false;

    /**
     * Set by showDialogView and cleared by clearDialog or resetCurrentDialog. Opening a new dialog
     * replaces this reference without dismissing the old dialog.
     */
    AlertDialog currentDialog;
    /**
     * Kept apart from currentDialog, so the rating prompt and a dialog from showDialogView can be
     * held at the same time. The rate button dismisses the prompt through this field.
     */
    AlertDialog ratingDialog;
    int ratingCount = 0;
    /**
     * The five stars of the open rating prompt, in display order, indexed by applyRatingCount.
     */
    ImageView[] ratingStars;

    // Settings
    int languageIndex;
    /**
     * Position in the language spinner. languageIndex starts equal to it.
     */
    int selectedLanguage;
    int hideNavigationBar;
    int fontStyle;
    /**
     * Size of the text field. The Morse field uses textSize + 5, and the size bar shows textSize -
     * 10.
     */
    int textSize;
    /**
     * Beep volume. The volume bar shows it times ten, rounded.
     */
    float morseVolume;
    /**
     * Playback speed handed to MorseFlasher.startMorse. The speed bar shows morseSpeed - 100.
     */
    int morseSpeed;

    // Settings dialog: open state of its three sections, their views and labels
    boolean languageSectionOpen;
    boolean customSectionOpen;
    boolean morseSectionOpen;
    /**
     * Section bodies and arrows found by the last showConfigDialog, kept in fields so the section
     * listeners built with this activity can reach them.
     */
    View configLanguageLayout;
    View configCustomLayout;
    View configMorseLayout;
    ImageView langArrow;
    ImageView customArrow;
    ImageView morseArrow;
    Switch hideNavSwitch;
    TextView textSizeLabel;
    TextView volumeLabel;
    TextView velocityLabel;

    /**
     * Opens a dialog chosen by name; dialogLauncher opens one only for "DialogFJ" and ignores any
     * other name.
     */
    interface DialogLauncher {
        void showDialog(String name);
    }

    /**
     * Acts on a key; actionHandler opens the settings dialog only for "DatFJ" and ignores any
     * other key.
     */
    interface ActionHandler {
        void handle(String key);
    }

    final DialogLauncher dialogLauncher = name -> {
        if (name.equals("DialogFJ")) showInfoDialog();
    };
    final ActionHandler actionHandler = key -> {
        if (key.equals("DatFJ")) showConfigDialog();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        config = new FlashLightConfig();
        // The logger is set up before AppState is built, because the AppState constructor already
        // reports errors through Logger.
        Logger.ensureLogger();
        Logger.logger.appName = config.appName;
        Logger.logger.host = getString(R.string.url_servidor);
        Logger.logger.path = getString(R.string.ruta_servidor_errores);
        Logger.setRemoteEnabled(true);
        // The AppState constructor loads the settings file, counts this start and may save before
        // it returns, so app.settings is ready on the next lines. Its onComplete is posted to the
        // main looper, so it runs only after onCreate returns.
        app = new FlashLight_Activity$2(this, this, config);

        languageRegistry = new LanguageRegistry(this);
        languageRegistry.loadSelected(null);
        // Integer.parseInt throws if "Idioma" is missing or not a number, and nothing in onCreate
        // catches it.
        LocaleManager.applySavedLanguage(this, Integer.parseInt(app.settings.get("Idioma")), languageRegistry);
        // Must run after app is built and before applyTypeface, which indexes the font list with
        // fontStyle.
        loadSettings();
        applyTypeface();

        setContentView(R.layout.flashlight);
        // A value of 1 hides the navigation bar. In sticky immersive mode a swipe brings the bar
        // back only for a short time.
        if (hideNavigationBar == 1) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        textInput = findViewById(R.id.FL_EtTexto);
        morseInput = findViewById(R.id.FL_EtMorse);
        textInput.setTextSize(textSize);
        // For example, textSize 14 gives the Morse field size 19.
        morseInput.setTextSize(5 + textSize);
        morseEncoder = new MorseCodec();
        textInput.addTextChangedListener(new FlashLight_Activity$47(this));
        // The two watchers write into each other's fields. MorseWatcher writes back only when the
        // Morse differs from the encoding of the current text, which stops the exchange.
        morseInput.addTextChangedListener(new MorseWatcher());
        findViewById(R.id.FL_BtInfo).setOnClickListener(new FlashLight_Activity$6(this));
        findViewById(R.id.FL_BtConfig).setOnClickListener(new FlashLight_Activity$10(this));

        // Each torch class opens the camera, so only the one for this API level is built.
        beepPlayer = new BeepPlayer(this);
        // M is API level 23. The two conditions are complementary, so exactly one torch is
        // non-null, and MorseFlasher receives both.
        legacyTorch = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? new FlashLegacy(this) : null;
        cameraTorch = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new FlashControl(this) : null;
        morseFlasher = new MorseFlasher(this, legacyTorch, cameraTorch, beepPlayer);
        // Both buttons go through playMorse, which either starts or stops playback.
        findViewById(R.id.FL_ibPlayMorseFlash).setOnClickListener(view -> playMorse(true));
        findViewById(R.id.FL_ibPlayMorseAudio).setOnClickListener(view -> playMorse(false));

        permissionManager = new PermissionHelper(this, findViewById(R.id.FL_LLPantFlash));
        permissionManager.verifyPermission();
        analyticsTracker = new AnalyticsTracker(this, config.appName, config.appVersion);

        // dataDirectory already has a leading /sdcard replaced by the external storage path.
        adManager = new AdManager(this, getString(R.string.url_servidor), config.serverScriptPath, app.dataDirectory + config.remoteRootPath);
        // The banner, the interstitial and their listeners are placed on adManager before
        // loadAdView runs.
        adManager.adView = findViewById(R.id.FL_AdView);
        adManager.adView.setAdListener(new AdManagerBannerListener(adManager));
        adManager.adView.setOnClickListener(new AdManagerClickListener(adManager));
        adManager.interstitialAd = new InterstitialAd(this);
        adManager.interstitialAd.setAdListener(new AdManagerInterstitialListener(adManager));
        adPromoState = new AdPromoState(getFilesDir().getPath(), app.dataDirectory);
        // The promo check sets setAdsDisabled before the first load. onResume repeats both calls
        // after a promo is activated.
        adManager.setAdsDisabled(adPromoState.checkPromoState());
        adManager.loadAdView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // promoState is cleared before the reload, so each promo is activated once even if
        // onResume runs again.
        if (promoState != 0) {
            adPromoState.activatePromo(promoState);
            promoState = 0;
            adManager.setAdsDisabled(adPromoState.checkPromoState());
            adManager.loadAdView();
        }
    }

    @Override
    protected void onDestroy() {
        analyticsTracker.endSession();
        // Clears the same flags that playMorse clears to stop a run, then releases whichever torch
        // exists.
        morseFlasher.flashActive = false;
        morseFlasher.soundActive = false;
        if (legacyTorch != null) legacyTorch.release();
        if (cameraTorch != null) cameraTorch.release();
        adManager.destroyAdView();
        super.onDestroy();
    }

    /**
     * Starts playing the Morse field, or stops the playback of that kind when it is running.
     */
    private void playMorse(boolean camera) {
        try {
            // A press on the kind that is running stops it. Any other press starts that kind, so
            // pressing flash while sound plays starts flash as well.
            if (camera && morseFlasher.flashActive) {
                morseFlasher.flashActive = false;
            } else if (!camera && morseFlasher.soundActive) {
                morseFlasher.soundActive = false;
            } else {
                // The volume is applied again on each start, so a change made in the settings
                // dialog takes effect at the next playback.
                beepPlayer.setVolume(morseVolume);
                adManager.tryShowInterstitial();
                morseFlasher.startMorse(morseInput.getText().toString(), morseSpeed, camera);
            }
        } catch (Exception e) {
            Logger.reportError("Error_FlashLight:PlayMorse", Log.getStackTraceString(e));
        }
    }

    /**
     * Reads the settings into the fields; the dialogs change the fields and save them from there.
     */
    void loadSettings() {
        // Each parse throws on a missing or non-numeric value, and the exception reaches the
        // caller.
        textSize = Integer.parseInt(app.settings.get("TamText"));
        fontStyle = Integer.parseInt(app.settings.get("TipografiaApp"));
        morseVolume = Float.parseFloat(app.settings.get("VolLecMorse"));
        morseSpeed = Integer.parseInt(app.settings.get("VelLecMorse"));
        selectedLanguage = Integer.parseInt(app.settings.get("Idioma"));
        languageIndex = selectedLanguage;
        hideNavigationBar = Integer.parseInt(app.settings.get("OcultarBarraNavega"));
    }

    void applyTypeface() {
        String[] families = getResources().getStringArray(R.array.Tipografias);
        // fontStyle indexes the Tipografias array; a value past its end throws
        // ArrayIndexOutOfBoundsException.
        FontOverride.overrideTypeface("DEFAULT", Typeface.create(families[fontStyle], Typeface.NORMAL));
    }

    void restartActivity() {
        // Reuses the intent that started this screen. After finish, a new instance runs onCreate
        // and rebuilds app and every setting from the file.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Static so code given only a host can reset the flag that MorseWatcher sets.
     */
    static void refreshMorseInput(FlashLight_Activity host) {
        host.morseTextDirty = false;
    }

    /**
     * Fills the text field from Morse typed by the user; Morse that the text field wrote is left
     * alone.
     */
    final class MorseWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            String morse = editable.toString();
            // Equal strings mean the Morse already matches the text, whether the text field wrote
            // it or not, so nothing is written. When the user's edit makes them differ, the text
            // field is refilled by decoding the Morse.
            if (!morse.equals(morseEncoder.textToMorse(textInput.getText().toString()))) {
                // Set before setText, because the text field's watcher fires during setText and
                // reads the flag there.
                morseTextDirty = true;
                textInput.setText(morseEncoder.morseToText(morse));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    private void showDialogView(View view) {
        // Builds a plain dialog around the inflated view and keeps it in currentDialog. Any
        // earlier dialog is not dismissed here.
        currentDialog = new AlertDialog.Builder(this).setView(view).create();
        currentDialog.show();
    }

    /**
     * Static form of resetCurrentDialog, for callers that hold only a host.
     */
    static void clearDialog(FlashLight_Activity host) {
        host.currentDialog = null;
    }

    void resetCurrentDialog() {
        currentDialog = null;
    }

    void resetRatingDialog() {
        ratingDialog = null;
    }

    void showInfoDialog() {
        try {
            View view = getLayoutInflater().inflate(R.layout.dialog_infoapp, null);
            ((TextView) view.findViewById(R.id.DialogInfoApp_TvVersion)).setText(getString(R.string.DialogInfoApp_TvVersion, config.appVersion, config.versionDate));
            view.findViewById(R.id.DialogInfoApp_LLContact).setOnClickListener(new FlashLight_Activity$8(this));
            View removeAds = view.findViewById(R.id.DialogInfoApp_LLQuitarPubli);
            // The remove-ads row is shown only when shouldShowPromo is true, but its listener is
            // set either way.
            removeAds.setVisibility(adPromoState.shouldShowPromo() ? View.VISIBLE : View.GONE);
            removeAds.setOnClickListener(new FlashLight_Activity$9(this));
            view.findViewById(R.id.DialogInfoApp_IvCerrar).setOnClickListener(new FlashLight_Activity$7(this));
            view.findViewById(R.id.DialogInfoApp_BtAceptar).setOnClickListener(new FlashLight_Activity$11(this));
            showDialogView(view);
        } catch (Exception e) {
            Logger.reportError("Error_FlashLight:DialogInfoApp", Log.getStackTraceString(e));
        }
    }

    void showConfigDialog() {
        try {
            View view = getLayoutInflater().inflate(R.layout.dialog_config, null);
            // Every section starts closed each time the dialog opens, whatever its state was last
            // time.
            languageSectionOpen = false;
            customSectionOpen = false;
            morseSectionOpen = false;
            configLanguageLayout = view.findViewById(R.id.DialogConfig_LLConfigSelecIdio);
            langArrow = view.findViewById(R.id.DialogConfig_IvDesplConfigSelecIdio);
            view.findViewById(R.id.DialogConfig_LLDesplConfigSelecIdio).setOnClickListener(new FlashLight_Activity$30(this));
            configCustomLayout = view.findViewById(R.id.DialogConfig_LLConfigPropi);
            customArrow = view.findViewById(R.id.DialogConfig_IvDesplConfigPropi);
            view.findViewById(R.id.DialogConfig_LLDesplConfigPropi).setOnClickListener(new FlashLight_Activity$31(this));
            configMorseLayout = view.findViewById(R.id.DialogConfig_LLConfigMorse);
            morseArrow = view.findViewById(R.id.DialogConfig_IvDesplConfigMorse);
            view.findViewById(R.id.DialogConfig_LLDesplConfigMorse).setOnClickListener(new FlashLight_Activity$32(this));

            // One spinner entry per selected language, named by getNationalName, so
            // selectedLanguage indexes this list.
            String[] languages = new String[languageRegistry.selectedIndices.size()];
            for (int i = 0; i < languages.length; i++) {
                languages[i] = languageRegistry.getNationalName(i);
            }
            Spinner languageSpinner = view.findViewById(R.id.DialogConfig_SpIdioma);
            languageSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, languages));
            languageSpinner.setSelection(selectedLanguage);
            languageSpinner.setOnItemSelectedListener(new FlashLight_Activity$33(this));
            hideNavSwitch = view.findViewById(R.id.DialogConfig_SwOcultarBarraNavega);
            hideNavSwitch.setChecked(hideNavigationBar == 1);
            hideNavSwitch.setOnClickListener(new FlashLight_Activity$35(this));
            Spinner fontSpinner = view.findViewById(R.id.DialogConfig_SpTipografia);
            fontSpinner.setSelection(fontStyle);
            fontSpinner.setOnItemSelectedListener(new FlashLight_Activity$36(this));

            // Progress is set before the listeners, which turn it back into the values.
            textSizeLabel = view.findViewById(R.id.DialogConfig_TvTamText);
            textSizeLabel.setText(textSize + "");
            SeekBar sizeBar = view.findViewById(R.id.DialogConfig_SbTamText);
            // For example, textSize 14 gives progress 4, morseVolume 0.7 gives 7 and morseSpeed
            // 300 gives 200. SeekBar clamps any value outside its range.
            sizeBar.setProgress(textSize - 10);
            sizeBar.setOnSeekBarChangeListener(new FlashLight_Activity$37(this));
            volumeLabel = view.findViewById(R.id.DialogConfig_TvVolLecMorse);
            volumeLabel.setText(morseVolume + "");
            SeekBar volumeBar = view.findViewById(R.id.DialogConfig_SbVolLecMorse);
            volumeBar.setProgress(Math.round(morseVolume * 10));
            volumeBar.setOnSeekBarChangeListener(new FlashLight_Activity$38(this));
            velocityLabel = view.findViewById(R.id.DialogConfig_TvVelLecMorse);
            velocityLabel.setText(morseSpeed + "");
            SeekBar speedBar = view.findViewById(R.id.DialogConfig_SbVelLecMorse);
            speedBar.setProgress(morseSpeed - 100);
            speedBar.setOnSeekBarChangeListener(new FlashLight_Activity$39(this));

            view.findViewById(R.id.DialogConfig_IvCancelar).setOnClickListener(new FlashLight_Activity$40(this));
            view.findViewById(R.id.DialogConfig_BtCancelar).setOnClickListener(new FlashLight_Activity$41(this));
            view.findViewById(R.id.DialogConfig_BtGuardar).setOnClickListener(new FlashLight_Activity$42(this));
            showDialogView(view);
        } catch (Exception e) {
            Logger.reportError("Error_FlashLight:DialogConfig", Log.getStackTraceString(e));
        }
    }

    /**
     * Static so listeners holding only a host can open it. It goes through showDialogView, so it
     * replaces currentDialog.
     */
    static void removePromotion(FlashLight_Activity host) {
        View view = host.getLayoutInflater().inflate(R.layout.dialog_quitarpubli, null);
        view.findViewById(R.id.DialogQuitarPubli_LLFondo).setOnClickListener(new FlashLight_Activity$26(host));
        view.findViewById(R.id.DialogQuitarPubli_BtIvValorar).setOnClickListener(new FlashLight_Activity$24(host));
        view.findViewById(R.id.DialogQuitarPubli_BtIvInvitarAmigo).setOnClickListener(new FlashLight_Activity$25(host));
        view.findViewById(R.id.DialogQuitarPubli_IvCerrar).setOnClickListener(new FlashLight_Activity$27(host));
        view.findViewById(R.id.DialogQuitarPubli_BtNoGracias).setOnClickListener(new FlashLight_Activity$22(host));
        host.showDialogView(view);
    }

    /**
     * The rating prompt: a star shows the rate button, which opens the store page.
     */
    void showRatingDialog() {
        try {
            View view = getLayoutInflater().inflate(R.layout.dialog_autopublic, null);
            Button rateButton = view.findViewById(R.id.DialogAutoPublic_BtValorar);
            // The stars are listed in order so that applyRatingCount can light the first count of
            // them.
            ratingStars = new ImageView[]{
                    view.findViewById(R.id.DialogAutoPublic_btEst1), view.findViewById(R.id.DialogAutoPublic_btEst2),
                    view.findViewById(R.id.DialogAutoPublic_btEst3), view.findViewById(R.id.DialogAutoPublic_btEst4),
                    view.findViewById(R.id.DialogAutoPublic_btEst5)};
            // Each star gets its own listener, and each listener is given rateButton.
            ratingStars[0].setOnClickListener(new FlashLight_Activity$17(this, rateButton));
            ratingStars[1].setOnClickListener(new FlashLight_Activity$18(this, rateButton));
            ratingStars[2].setOnClickListener(new FlashLight_Activity$19(this, rateButton));
            ratingStars[3].setOnClickListener(new FlashLight_Activity$20(this, rateButton));
            ratingStars[4].setOnClickListener(new FlashLight_Activity$21(this, rateButton));
            view.findViewById(R.id.DialogAutoPublic_IvCerrar).setOnClickListener(new FlashLight_Activity$16(this));
            // Opens the store page, then dismisses the prompt and clears ratingDialog.
            rateButton.setOnClickListener(button -> {
                VisitFlashLight(button);
                ratingDialog.dismiss();
                resetRatingDialog();
            });
            ratingDialog = new AlertDialog.Builder(this).setView(view).create();
            ratingDialog.show();
        } catch (Exception e) {
            Logger.reportError("Error_FlashLight:DialogAutoPublic", Log.getStackTraceString(e));
        }
    }

    /**
     * Lights the first count stars and marks the app as rated, so the prompt never shows again.
     */
    void applyRatingCount(int count) {
        // For example, count 3 lights stars 0 to 2 and dims stars 3 and 4; a count of 5 or more
        // lights all of them.
        for (int i = 0; i < ratingStars.length; i++) {
            ratingStars[i].setImageResource(i < count ? R.mipmap.ico_estrella_encendida : R.mipmap.ico_estrella_apagada);
        }
        // Any count, zero included, stores "0", which countStart in AppState treats as already
        // rated.
        app.settings.put("ValorarApp", "0");
        app.save();
    }

    /**
     * Shows the tutorial while the setting "OpTuto" asks for it.
     */
    static void showNextScreen(FlashLight_Activity host) {
        // Comparing from the literal also treats a missing setting as off. The setting and
        // config.tutorialEnabled must both allow the tutorial.
        if ("1".equals(app.settings.get("OpTuto")) && host.config.tutorialEnabled) {
            View view = host.getLayoutInflater().inflate(R.layout.dialog_tuto, null);
            view.findViewById(R.id.DialogTuto_IvCerrar).setOnClickListener(new FlashLight_Activity$14(host));
            view.findViewById(R.id.DialogTuto_BtNoMostrar).setOnClickListener(new FlashLight_Activity$15(host));
            host.showDialogView(view);
        }
    }

    void onDialogClosed() {
        // Storing "0" stops showNextScreen from showing the tutorial on later calls.
        app.settings.put("OpTuto", "0");
        app.save();
    }

    /**
     * Public with a View parameter, which is the form Android needs for a click handler named in a
     * layout's onClick attribute; the view is not used.
     */
    public void VisitCryptApp(View view) {
        visitStore("talnelio.CryptApp");
    }

    public void VisitXplorApp(View view) {
        visitStore("talnelio.XplorApp");
    }

    public void VisitInstantTraductor(View view) {
        visitStore("talnelio.InstantTraductor");
    }

    public void VisitTheTranslationMultiLanguage(View view) {
        visitStore("talnelio.InstantTraductorLight");
    }

    public void VisitCalendarNotes(View view) {
        visitStore("talnelio.CalendarNotes");
    }

    public void VisitFlashLight(View view) {
        visitStore("talnelio.FlashLight");
    }

    /**
     * Opens the store details page for storeId with ACTION_VIEW. If the start fails, for example
     * when no activity can handle the intent, the exception is reported and nothing else happens.
     */
    private void visitStore(String storeId) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + storeId)));
        } catch (Exception e) {
            Logger.reportError("Error_FlashLight:VisitarApp", Log.getStackTraceString(e));
        }
    }
}

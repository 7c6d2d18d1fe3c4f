/*
 * Each test builds FlashLight_Activity through Robolectric, presses one of its buttons to open a
 * dialog, works that dialog's controls and then checks the activity's fields, the static
 * app.settings map, the intents it started and files in its files directory. The view and click
 * helpers look only in the AlertDialog shown last, so a test opens a dialog before reading its
 * views. Robolectric holds posted main-looper work until idle() drains it, which is why most
 * clicks are followed by idle(). Static state such as promoState and app.settings outlives one
 * activity instance, so a second start() within a test sees what the first one saved.
 */
package talnelio.FlashLight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Locale;

/**
 * The activity's dialogs (settings, info, remove-ads, rating prompt) driven through their
 * controls, on the activity as the host starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=talnelio.FlashLight";
    private ActivityController<FlashLight_Activity> controller;

    @Before
    public void resetPromo() {
        // promoState is static, so a value left by one test could reach the next one; each test
        // therefore starts it at 0.
        FlashLight_Activity.promoState = 0;
    }

    private FlashLight_Activity start() {
        // setup() runs create, start and resume, and idle() then runs whatever those steps posted,
        // so the activity is fully shown when it is returned. The controller is kept for tests
        // that later drive pause and resume themselves.
        controller = Robolectric.buildActivity(FlashLight_Activity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The lookup always goes through the most recent AlertDialog, so it finds nothing in a dialog
     * that a later one has replaced. The generic return type lets callers assign or cast the view
     * without an explicit cast.
     */
    private static <T extends View> T view(int id) {
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(id);
    }

    private static void click(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * Icons are compared by the resource id the drawable was loaded from, because the drawable
     * objects themselves differ between loads.
     */
    private static int drawableOf(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static void assertStorePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(STORE), intent.getData());
    }

    /**
     * The remove-ads dialog has no button of its own on the screen: it is reached through the info
     * dialog's remove-ads row.
     */
    private static void openRemoveAds(FlashLight_Activity a) {
        a.findViewById(R.id.FL_BtInfo).performClick();
        idle();
        click(R.id.DialogInfoApp_LLQuitarPubli);
    }

    @Test
    public void settingsSaveStoresAndRestartsWithThemInForce() {
        FlashLight_Activity a = start();
        a.findViewById(R.id.FL_BtConfig).performClick();
        idle();
        // This searches for the spinner position whose language code is "fr". If no entry matches,
        // fr stays at -1.
        int fr = -1;
        for (int i = 0; i < a.languageRegistry.selectedIndices.size(); i++) {
            if ("fr".equals(a.languageRegistry.getCode(i))) fr = i;
        }
        ((Spinner) view(R.id.DialogConfig_SpIdioma)).setSelection(fr);
        ((Spinner) view(R.id.DialogConfig_SpTipografia)).setSelection(2);
        // One click toggles the switch; the test expects the toggled state to be stored as "0".
        view(R.id.DialogConfig_SwOcultarBarraNavega).performClick();
        ((SeekBar) view(R.id.DialogConfig_SbTamText)).setProgress(10);
        ((SeekBar) view(R.id.DialogConfig_SbVolLecMorse)).setProgress(8);
        ((SeekBar) view(R.id.DialogConfig_SbVelLecMorse)).setProgress(200);
        // Drains anything the spinner and seek-bar listeners posted before Save reads the
        // controls.
        idle();
        click(R.id.DialogConfig_BtGuardar);

        // Stored values are derived from the seek-bar progress: Idioma is the spinner index as
        // text, text size progress 10 gives 20 (progress + 10), volume progress 8 gives 0.8
        // (progress / 10), and speed progress 200 gives 300 (progress + 100).
        assertEquals(String.valueOf(fr), FlashLight_Activity.app.settings.get("Idioma"));
        assertEquals("2", FlashLight_Activity.app.settings.get("TipografiaApp"));
        assertEquals("0", FlashLight_Activity.app.settings.get("OcultarBarraNavega"));
        assertEquals("20", FlashLight_Activity.app.settings.get("TamText"));
        assertEquals(0.8f, Float.parseFloat(FlashLight_Activity.app.settings.get("VolLecMorse")), 1e-4);
        assertEquals("300", FlashLight_Activity.app.settings.get("VelLecMorse"));
        // Save closes the dialog, finishes this instance and starts a new FlashLight_Activity,
        // which is how the new settings take effect.
        assertNull(a.currentDialog);
        assertTrue(a.isFinishing());
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(FlashLight_Activity.class.getName(), restart.getComponent().getClassName());

        // Back to English, so the new start has to apply the stored language itself.
        Configuration configuration = a.getResources().getConfiguration();
        configuration.locale = Locale.ENGLISH;
        a.getResources().updateConfiguration(configuration, a.getResources().getDisplayMetrics());
        // The new instance reads its values back from app.settings, not from the finished
        // activity.
        FlashLight_Activity b = start();
        assertEquals(fr, b.selectedLanguage);
        assertEquals(2, b.fontStyle);
        assertEquals(0, b.hideNavigationBar);
        assertEquals(20, b.textSize);
        assertEquals(0.8f, b.morseVolume, 1e-4);
        assertEquals(300, b.morseSpeed);
        // Converting through TypedValue with the real display metrics keeps the comparison
        // independent of screen density. The Morse field is expected at the text size plus 5 sp,
        // so 20 and 25.
        float px20 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, b.getResources().getDisplayMetrics());
        float px25 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, b.getResources().getDisplayMetrics());
        assertEquals(px20, b.textInput.getTextSize(), 0.01);
        assertEquals(px25, b.morseInput.getTextSize(), 0.01);
        assertEquals("fr", b.getResources().getConfiguration().locale.getLanguage());
        // With the hide setting at 0 the navigation-bar hiding flag must be clear.
        assertEquals(0, b.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Back to "auto": the device's language is in force, without its country.
        Locale.setDefault(Locale.GERMANY);
        b.findViewById(R.id.FL_BtConfig).performClick();
        idle();
        ((Spinner) view(R.id.DialogConfig_SpIdioma)).setSelection(0);
        idle();
        click(R.id.DialogConfig_BtGuardar);
        assertEquals("0", FlashLight_Activity.app.settings.get("Idioma"));
        // b is already finishing at this point, so the check is on the locale that Save applied to
        // its resources before the restart.
        assertEquals(Locale.GERMAN, b.getResources().getConfiguration().locale);
    }

    @Test
    public void settingsCancelBringsStoredValuesBack() {
        FlashLight_Activity a = start();
        a.findViewById(R.id.FL_BtConfig).performClick();
        idle();
        ((SeekBar) view(R.id.DialogConfig_SbTamText)).setProgress(0);
        ((SeekBar) view(R.id.DialogConfig_SbVolLecMorse)).setProgress(1);
        ((SeekBar) view(R.id.DialogConfig_SbVelLecMorse)).setProgress(0);
        // The seek bars act on the activity at once, before any save: progress 0 gives text size
        // 10 and speed 100, matching the +10 and +100 offsets seen on save.
        assertEquals(10, a.textSize);
        assertEquals(100, a.morseSpeed);
        // Kept so its state can still be checked after Cancel closes it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(R.id.DialogConfig_BtCancelar);

        // Cancel puts back the stored values 30, 0.5 and 250, and the stored text size is still
        // "30", so nothing was written.
        assertEquals(30, a.textSize);
        assertEquals(0.5f, a.morseVolume, 1e-4);
        assertEquals(250, a.morseSpeed);
        assertEquals("30", FlashLight_Activity.app.settings.get("TamText"));
        assertFalse(dialog.isShowing());
        assertNull(a.currentDialog);
        // Unlike Save, Cancel does not restart the activity.
        assertFalse(a.isFinishing());
    }

    @Test
    public void settingsSectionsFoldAndUnfoldWithTheirArrow() {
        FlashLight_Activity a = start();
        a.findViewById(R.id.FL_BtConfig).performClick();
        idle();
        // Each row holds the clickable header, the content it folds, and the arrow icon that shows
        // its state.
        int[][] sections = {
                {R.id.DialogConfig_LLDesplConfigSelecIdio, R.id.DialogConfig_LLConfigSelecIdio, R.id.DialogConfig_IvDesplConfigSelecIdio},
                {R.id.DialogConfig_LLDesplConfigPropi, R.id.DialogConfig_LLConfigPropi, R.id.DialogConfig_IvDesplConfigPropi},
                {R.id.DialogConfig_LLDesplConfigMorse, R.id.DialogConfig_LLConfigMorse, R.id.DialogConfig_IvDesplConfigMorse}};
        for (int[] s : sections) {
            // Every section starts folded; two clicks open it and close it again, and the arrow
            // icon changes with it.
            assertEquals(View.GONE, view(s[1]).getVisibility());
            click(s[0]);
            assertEquals(View.VISIBLE, view(s[1]).getVisibility());
            assertEquals(R.mipmap.ico_desplegableabierto, drawableOf(view(s[2])));
            click(s[0]);
            assertEquals(View.GONE, view(s[1]).getVisibility());
            assertEquals(R.mipmap.ico_desplegablecerrado, drawableOf(view(s[2])));
        }
    }

    @Test
    public void infoContactStartsMailChooserWithEmailAddress() {
        FlashLight_Activity a = start();
        a.findViewById(R.id.FL_BtInfo).performClick();
        idle();
        click(R.id.DialogInfoApp_LLContact);
        // The mail intent is sent wrapped in a chooser, so the address is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{a.getString(R.string.email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void removeAdsRateOpensStoreAndHandsPromoType1() throws Exception {
        FlashLight_Activity a = start();
        openRemoveAds(a);
        click(R.id.DialogQuitarPubli_BtIvValorar);
        assertStorePage(shadowOf(a).getNextStartedActivity());
        // Rating marks promo type 1; sharing an invite, tested further down, marks type 2.
        assertEquals(1, FlashLight_Activity.promoState);

        // Pausing and resuming runs onResume, which consumes the pending promoState.
        controller.pause().resume();
        idle();
        assertEquals(0, FlashLight_Activity.promoState);
        // onResume activates type 1 ("1:0:0:0") and checkPromoState moves it to 2, stamped today.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // The promo record lives in the .AdPromo file as colon-separated fields, with the day of
        // the year as its third field.
        String promo = new String(Files.readAllBytes(new File(a.getFilesDir(), ".AdPromo").toPath()), StandardCharsets.UTF_8);
        assertEquals("2:0:" + today + ":0", promo);
    }

    @Test
    public void bannerIsOffWhilePromoHolds() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // The display day is moved back three days, wrapping across the start of the year: on day
        // 2 this gives -1 + 365 = 364.
        int shown = today - 3 < 1 ? today - 3 + 365 : today - 3;
        File promo = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".AdPromo");
        // The record is written before start(), so the activity reads it while it sets up the
        // banner.
        Files.write(promo.toPath(), ("2:0:" + shown + ":0").getBytes(StandardCharsets.UTF_8));
        FlashLight_Activity a = start();
        assertTrue(a.adPromoState.checkPromoState());
        // While checkPromoState() reports the promotion as running, the banner view is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.FL_AdView).getVisibility());
    }

    @Test
    public void inviteSharesImageAndLinkOnlyWithStoragePermission() {
        FlashLight_Activity denied = start();
        openRemoveAds(denied);
        // Drop what the start itself started: the unanswered permission request.
        while (shadowOf(denied).getNextStartedActivity() != null) ;
        click(R.id.DialogQuitarPubli_BtIvInvitarAmigo);
        // Without the storage permission the invite starts nothing and records no promo type.
        assertNull(shadowOf(denied).getNextStartedActivity());
        assertEquals(0, FlashLight_Activity.promoState);

        // Permissions are granted on the application, so only activities started afterwards see
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FlashLight_Activity a = start();
        openRemoveAds(a);
        click(R.id.DialogQuitarPubli_BtIvInvitarAmigo);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image is a real file that has been written and is not empty.
        assertTrue(new File(image.getPath()).length() > 0);
        assertEquals(2, FlashLight_Activity.promoState);
    }

    @Test
    public void ratingPromptOnDueStartAndRatingEndsItForGood() {
        FlashLight_Activity first = start();
        // A fresh install does not show the rating prompt on its first start.
        assertNull(first.ratingDialog);
        // Storing "6" and saving makes the next start show the prompt.
        FlashLight_Activity.app.settings.put("ValorarApp", "6");
        FlashLight_Activity.app.save();

        FlashLight_Activity a = start();
        AlertDialog prompt = a.ratingDialog;
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(prompt.isShowing());
        View rate = prompt.findViewById(R.id.DialogAutoPublic_BtValorar);
        // The Rate button stays hidden until a star is chosen.
        assertEquals(View.GONE, rate.getVisibility());
        prompt.findViewById(R.id.DialogAutoPublic_btEst3).performClick();
        assertEquals(View.VISIBLE, rate.getVisibility());
        // Choosing the third star lights stars up to and including index 2 and leaves the fourth
        // dark.
        assertEquals(R.mipmap.ico_estrella_encendida, drawableOf(a.ratingStars[2]));
        assertEquals(R.mipmap.ico_estrella_apagada, drawableOf(a.ratingStars[3]));
        rate.performClick();
        idle();
        assertStorePage(shadowOf(a).getNextStartedActivity());
        assertFalse(prompt.isShowing());
        assertNull(a.ratingDialog);
        // Rating clears the ValorarApp counter to "0".
        assertEquals("0", FlashLight_Activity.app.settings.get("ValorarApp"));

        FlashLight_Activity later = start();
        // After a rating, a later start finds no prompt due and leaves the counter at "0", so the
        // prompt does not come back.
        assertEquals(0, FlashLight_Activity.app.ratingPromptDue);
        assertNull(later.ratingDialog);
        assertEquals("0", FlashLight_Activity.app.settings.get("ValorarApp"));
    }
}

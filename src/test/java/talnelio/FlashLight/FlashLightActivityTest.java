/*
 * Tests the main screen of FlashLight_Activity: converting text to Morse and back, playing Morse
 * through the torch, the screen panel or a beep, the storage-permission request and its
 * explanations, and the usage event logged on destroy. The play helper connects two clocks: the
 * activity's player thread sleeps in Robolectric's clock, which moves on at once, while the test
 * waits in real time and then runs the main-looper tasks the thread posted one at a time. After
 * each task it records the button icon together with an output probe, so a test can compare the
 * whole on/off sequence as a single string.
 */
package talnelio.FlashLight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class FlashLightActivityTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());

    private FlashLight_Activity start() {
        FlashLight_Activity activity = Robolectric.buildActivity(FlashLight_Activity.class).setup().get();
        mainLooper.idle();
        return activity;
    }

    /**
     * Presses a play button, lets the player thread go through the Morse code (its sleeps move
     * Robolectric's clock on at once) and runs what it posted one task at a time. Returns the
     * states seen from the first "stop" icon on: "stop/" or "idle/" plus what output tells.
     */
    private List<String> play(FlashLight_Activity activity, int button, String morse, long duration, Supplier<String> output) throws Exception {
        // Speed 100 gives a 100 ms unit: for "·-" the 1400 ms comes from 400 + 100 and a 100 gap
        // for the dot, then 400 + 300 and a 100 gap for the dash.
        activity.morseSpeed = 100;
        activity.morseInput.setText(morse);
        long start = SystemClock.uptimeMillis();
        activity.findViewById(button).performClick();
        // Waits in real time, up to about 500 × 10 ms, until the player thread's sleeps have moved
        // Robolectric's clock past the expected duration.
        for (int i = 0; i < 500 && SystemClock.uptimeMillis() - start < duration; i++) Thread.sleep(10);
        // Gives the thread time to post its last updates before the looper is drained.
        Thread.sleep(100);
        List<String> states = new ArrayList<>();
        while (!mainLooper.isIdle()) {
            mainLooper.runOneTask();
            boolean stop = shadowOf(((ImageButton) activity.findViewById(button)).getDrawable()).getCreatedFromResId() == R.mipmap.bt_morse_stop;
            String state = (stop ? "stop/" : "idle/") + output.get();
            // Recording starts at the first "stop" icon, and a state equal to the previous one is
            // dropped, so repeated tasks collapse into one entry.
            if ((stop || !states.isEmpty()) && (states.isEmpty() || !states.get(states.size() - 1).equals(state))) states.add(state);
        }
        return states;
    }

    @Test
    public void typingTextFillsMorseAndTypingMorseFillsText() {
        FlashLight_Activity activity = start();
        activity.textInput.setText("sos");
        // Each letter's code is followed by a space, so "sos" ends with a trailing space.
        assertEquals("··· --- ··· ", activity.morseInput.getText().toString());

        // The trailing "··" is decoded as i, while the Morse field keeps exactly what was typed.
        activity.morseInput.setText("··· --- ··· ··");
        assertEquals("sosi", activity.textInput.getText().toString());
        assertEquals("the Morse typed stays as typed", "··· --- ··· ··", activity.morseInput.getText().toString());
        assertFalse(activity.morseTextDirty);
    }

    @Test
    public void flashButtonPlaysMorseWithTheTorch() throws Exception {
        // With the flash feature declared and camera "0" registered, the activity plays Morse on
        // the torch rather than on the screen.
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = application.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        FlashLight_Activity activity = start();

        // A dot is on for 400 ms + the unit, a dash for 400 ms + 3 units, each followed by a unit.
        long start = SystemClock.uptimeMillis();
        List<String> states = play(activity, R.id.FL_ibPlayMorseFlash, "·-", 1400, () -> {
            try {
                return shadowOf(cameras).getTorchMode("0") ? "on" : "off";
            } catch (NullPointerException notSetYet) {
                return "-";
            }
        });
        assertEquals("[stop/-, stop/on, stop/off, stop/on, stop/off, idle/off]", states.toString());
        assertTrue(SystemClock.uptimeMillis() - start >= 1400);
        assertEquals(R.mipmap.logo_flashlight, shadowOf(((ImageButton) activity.findViewById(R.id.FL_ibPlayMorseFlash)).getDrawable()).getCreatedFromResId());
        // When playback ends, the button is back to the logo icon and the flash flag is cleared.
        assertFalse(activity.morseFlasher.flashActive);
    }

    @Test
    public void withoutFlashThePanelTurnsWhite() throws Exception {
        FlashLight_Activity activity = start();
        View panel = activity.findViewById(R.id.FL_LLPantFlash);
        // With no flash feature, the dot turns the panel background to opaque white (ffffffff) for
        // its duration and then restores the panel's own drawable.
        List<String> states = play(activity, R.id.FL_ibPlayMorseFlash, "·", 600,
                () -> panel.getBackground() instanceof ColorDrawable ? Integer.toHexString(((ColorDrawable) panel.getBackground()).getColor()) : "own");
        assertEquals("[stop/own, stop/ffffffff, stop/own, idle/own]", states.toString());
    }

    @Test
    public void audioButtonPlaysTheBeepAndASecondPressStops() throws Exception {
        FlashLight_Activity activity = start();
        // streamId is -1 before anything is played and 1 once the beep has started.
        List<String> states = play(activity, R.id.FL_ibPlayMorseAudio, "-", 400, () -> "" + activity.beepPlayer.streamId);
        assertEquals("SoundPool plays the beep as its first stream", "[stop/-1, stop/1, idle/1]", states.toString());
        // 0.5 is the Morse volume of a fresh start.
        assertEquals(0.5f, activity.beepPlayer.volume, 0f);

        // Marks sound playback as running, so the next press counts as a stop: it clears the flag
        // and posts nothing.
        activity.morseFlasher.soundActive = true;
        activity.findViewById(R.id.FL_ibPlayMorseAudio).performClick();
        assertFalse(activity.morseFlasher.soundActive);
        assertTrue("nothing new is played", mainLooper.isIdle());
    }

    @Test
    public void startAsksForTheStoragePermission() {
        FlashLight_Activity activity = start();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // After the first request at start, the permission state is 1.
        assertEquals(1, activity.permissionManager.getPermissionState());

        // Asked again: the dialog tells why.
        activity.permissionManager.verifyPermission();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView text = dialog.findViewById(R.id.DialogInfoUsuPerm_TvFrasePermiso);
        assertEquals(activity.getString(R.string.InfoSolicPermEscrituraSD), text.getText().toString());
        dialog.findViewById(R.id.DialogInfoUsuPerm_IvCerrar).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withARationaleDueTheSnackbarExplains() {
        // With a rationale due, start shows a snackbar explaining the reason, and its accept
        // action sends the permission request.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        FlashLight_Activity activity = start();
        assertNotNull("a snackbar shows the reason", find(activity.getWindow().getDecorView(), activity.getString(R.string.InfoSolicPermEscrituraSD)));
        find(activity.getWindow().getDecorView(), activity.getString(R.string.GAceptar)).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    private static View find(View view, String text) {
        // Searches depth-first, compares text ignoring case, and returns the first match or null.
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void destroyLogsOneUsageTimeEvent() {
        ActivityController<FlashLight_Activity> controller = Robolectric.buildActivity(FlashLight_Activity.class).setup();
        // Drives the full lifecycle to destroy. FirebaseAnalytics.logEvent writes each event to
        // the log under its tag, so exactly one TiempoUsoApp entry means one usage-time event was
        // sent.
        controller.pause().stop().destroy();
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals(1, events.size());
        assertTrue(events.get(0).msg, events.get(0).msg.startsWith("TiempoUsoApp"));
    }
}

/*
 * Checks AppState's persistence, its start counting and its completion callback with
 * FlashLightConfig. Each new AppState reloads what earlier instances saved, falls back to the
 * config defaults, and counts one start toward the rating prompt. onComplete is posted to the main
 * looper rather than run in the constructor.
 */
package talnelio.FlashLight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.AppState;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void savedSettingsSurviveOverTheDefaults() {
        AppState first = new AppState(activity, new FlashLightConfig());
        // Defaults are stored as strings, float suffix included.
        assertEquals("30", first.settings.get("TamText"));
        assertEquals("0.5f", first.settings.get("VolLecMorse"));
        first.settings.put("TamText", "44");
        first.settings.put("Idioma", "27");
        first.save();

        AppState next = new AppState(activity, new FlashLightConfig());
        // The saved values win over the defaults, while keys never saved keep their defaults.
        assertEquals("44", next.settings.get("TamText"));
        assertEquals("27", next.settings.get("Idioma"));
        assertEquals("250", next.settings.get("VelLecMorse"));
        assertEquals("FlashLight", next.appName);
    }

    @Test
    public void ratingPromptIsDueOnThePromptLimitStartUntilRated() {
        String due = "";
        for (int start = 1; start <= 7; start++) {
            due += new AppState(activity, new FlashLightConfig()).ratingPromptDue;
        }
        // Only the sixth start reports the prompt as due, and the fifth and seventh do not.
        assertEquals("0000010", due);

        AppState rated = new AppState(activity, new FlashLightConfig());
        // After ValorarApp is saved as 0, the prompt is not due on any of the next seven starts.
        rated.settings.put("ValorarApp", "0");
        rated.save();
        for (int start = 1; start <= 7; start++) {
            assertEquals(0, new AppState(activity, new FlashLightConfig()).ratingPromptDue);
        }
    }

    @Test
    public void onCompleteRunsOnTheUiThreadAfterTheCaller() {
        int[] completed = {0};
        new AppState(activity, new FlashLightConfig()) {
            @Override
            public void onComplete() {
                completed[0]++;
            }
        };
        // Nothing runs during construction, and idling the main looper runs it exactly once.
        assertEquals(0, completed[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, completed[0]);
    }
}

/*
 * Exercises AdManager's banner, interstitial and config rules under Robolectric with no network.
 * Each test starts from a manager wired to an AdView and an InterstitialAd whose loads fail here,
 * plus two cached PNGs of different widths so the shown image can be identified. Most AdManager
 * state used here is static, so reset() reloads one fixed config before and after each test. The
 * interstitial rules are driven by setting the static counters directly through at().
 */
package ads.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import ads.lib.data.FontListData;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /**
     * Baseline config: toConfigString gives it back unchanged after loadAdData, so it can restore
     * the static settings between tests.
     */
    static final String RESET = "[2:30:300];[50:50:::::0:0];[0,0,0,0,0,0,0]";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Activity activity;
    AdManager manager;
    AdView banner;
    AdManagerInterstitialListener inter;

    /**
     * Writes a PNG one pixel high, so only the width differs between images, and that width is
     * read back from the banner background.
     */
    private static void png(File file, int width) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Wired as FlashLight_Activity.onCreate does, offline, with two cached self-promotion images. */
    @Before
    public void wire() throws Exception {
        // Called first as well, so static state left by an earlier test does not leak in.
        reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        File cache = tmp.newFolder("AutoPublic");
        png(new File(cache, "a.png"), 2);
        png(new File(cache, "b.png"), 3);
        String base = "http://localhost/AutoPublic.one/";
        Files.write(new File(cache, "GestAP").toPath(), (base + "a.png;" + base + "b.png").getBytes("UTF-8"));
        manager = new AdManager(activity, "http://localhost", "/list.php", cache.getPath());
        banner = new AdView(activity);
        activity.setContentView(banner);
        // The manager drives this AdView, and the listeners feed its load, failure and click
        // events back into the manager.
        manager.adView = banner;
        banner.setAdListener(new AdManagerBannerListener(manager));
        banner.setOnClickListener(new AdManagerClickListener(manager));
        manager.interstitialAd = new InterstitialAd(activity);
        inter = new AdManagerInterstitialListener(manager);
        manager.interstitialAd.setAdListener(inter);
        // The constructor's thread rebuilds adList from the cache
        long deadline = System.currentTimeMillis() + 5000;
        while ((manager.adList == null || manager.adList.count < 2) && System.currentTimeMillis() < deadline)
            Thread.sleep(10);
        assertEquals(2, manager.adList.count);
    }

    @After
    public void reset() {
        AdManager.loadAdData(RESET);
        AdManager.forceInterstitial = false;
    }

    private void idle() {
        // Runs the tasks posted to the main looper within the next two seconds of fake time, so
        // the ad callbacks asserted afterwards have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void failedBannerShowsCachedImageAndClickOpensItsRedirect() {
        manager.setAdsDisabled(false);
        manager.loadAdView();
        assertEquals(View.VISIBLE, banner.getVisibility());
        idle();
        // The failed load records its error code and leaves adShowing false, and the cached image
        // then becomes the banner background.
        assertEquals(3, manager.lastBannerError);
        assertFalse(manager.adShowing);
        // currentIndex starts at 1: the second image (3 px wide)
        assertEquals(3, ((BitmapDrawable) banner.getBackground()).getBitmap().getWidth());

        // Offline there is no redirect list; give it the one an online load fills
        manager.redirList = new FontListData();
        manager.redirList.add("https://example.org/a");
        manager.redirList.add("https://example.org/b");
        banner.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The click opens the redirect at the same index as the shown image, 1.
        assertEquals("https://example.org/b", started.getDataString());
    }

    @Test
    public void disabledAdsHideTheBannerAndBlockTheRedirect() {
        manager.redirList = new FontListData();
        manager.redirList.add("https://example.org/a");
        manager.redirList.add("https://example.org/b");
        manager.setAdsDisabled(true);
        manager.loadAdView();
        assertEquals(View.GONE, banner.getVisibility());
        idle();
        // No load was requested
        assertEquals(-1, manager.lastBannerError);
        // Even with redirects present, a click while ads are disabled starts no activity.
        banner.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private char at(long banners, long interstitials) {
        AdManager.bannerLoads = banners;
        AdManager.interstitialLoads = interstitials;
        return manager.tryShowInterstitial() ? 'T' : 'F';
    }

    @Test
    public void typeOneScheduleStepsUpWithBannerCount() {
        AdManager.setAdType(1);
        StringBuilder got = new StringBuilder();
        // Traced against the expected string: 90 is a multiple of 5, 93 and 114 are multiples of
        // 3, 116 is even and 150 reaches the last step, while 95, 115 and 149 fall on none of
        // these.
        for (long c : new long[]{74, 75, 90, 95, 93, 114, 115, 116, 149, 150})
            got.append(at(c, 0));
        // every 5th from 75, every 3rd from 91, every 2nd from 115, always from 150
        assertEquals("FTTFTTFTFT", got.toString());
    }

    @Test
    public void typeThreeUsesThresholdAndWeightedMaximum() {
        AdManager.setAdType(3);
        AdManager.setMaxThreshold(100);
        // threshold 30; each interstitial weighs 30 banners toward 100
        assertEquals("FTFT", "" + at(29, 0) + at(30, 0) + at(9, 3) + at(10, 3));
        assertFalse(AdManager.forceInterstitial);
        // A true result requests an interstitial, which the stand-in fails
        idle();
        assertEquals(3, manager.lastInterstitialError);
    }

    @Test
    public void typeFiveForcesUntilAnInterstitialCloses() {
        AdManager.setAdType(5);
        AdManager.setMaxThreshold(100);
        assertEquals("FTF", "" + at(29, 0) + at(30, 0) + at(9, 3));
        assertFalse(AdManager.forceInterstitial);
        // Under type 5, reaching the weighted maximum of 100 sets forceInterstitial, after which
        // even zero counters return true.
        assertEquals('T', at(10, 3));
        assertTrue(AdManager.forceInterstitial);
        assertEquals('T', at(0, 0));
        // Closing an interstitial clears the flag.
        inter.onAdClosed();
        assertEquals('F', at(0, 0));
    }

    private static long[] counters() {
        // Order: accumulated banners, live banners, accumulated interstitials, live interstitials.
        return new long[]{AdManager.accumulatedBannerLoads, AdManager.bannerLoads, AdManager.accumulatedInterstitialLoads, AdManager.interstitialLoads};
    }

    @Test
    public void loadedInterstitialFoldsCountersByType() {
        // Type 2 folds both counters, the new interstitial included
        AdManager.setAdType(2);
        AdManager.bannerLoads = 5;
        AdManager.interstitialLoads = 1;
        inter.onAdLoaded();
        // The 5 banners move to the accumulated count, and the 1 counted interstitial plus the one
        // just loaded make 2. Both live counters end at 0.
        assertArrayEquals(new long[]{5, 0, 2, 0}, counters());
        assertTrue(manager.interstitialShowing);
        // Type 3 folds only the banner counter
        AdManager.setAdType(3);
        AdManager.bannerLoads = 4;
        AdManager.interstitialLoads = 1;
        inter.onAdLoaded();
        // The 4 banners add to the 5 already accumulated, giving 9. The loaded interstitial goes
        // to the live count instead, 1 + 1 = 2, and the accumulated 2 is untouched.
        assertArrayEquals(new long[]{9, 0, 2, 2}, counters());
    }

    @Test
    public void configStringRoundTrips() {
        String config = "[5:40:400];[70:30:p:q:r:s:3:4];[7,11,12,13,14,15,16]";
        AdManager.loadAdData(config);
        String saved = AdManager.toConfigString();
        // Every field of this config, including the letters in the second block, survives a load
        // and a save unchanged.
        assertEquals(config, saved);
        AdManager.loadAdData(RESET);
        assertEquals(RESET, AdManager.toConfigString());
        AdManager.loadAdData(saved);
        assertEquals(saved, AdManager.toConfigString());
        assertEquals("0,0,0,0", AdManager.getAnalyticsString());
        // A field that is not a number keeps its value and does not stop the next one.
        AdManager.loadAdData("[5:40:400];[70:30:p:q:r:s:3:4];[7,11,12,13,14,x,9]");
        // 15 is the value from the previous load, and the 9 shows that parsing went on past the x.
        assertEquals("[5:40:400];[70:30:p:q:r:s:3:4];[7,11,12,13,14,15,9]", AdManager.toConfigString());
    }

    @Test
    public void percentBlockAlternatesThenFillsBlockOneThenRestarts() {
        StringBuilder got = new StringBuilder();
        for (int i = 0; i < 102; i++) {
            // Each call with the same 70:30 split advances the assignment by one step and sets
            // assignedGroup.
            AdManager.setPercentBlock("70:30");
            got.append(AdManager.assignedGroup);
        }
        StringBuilder want = new StringBuilder();
        for (int i = 0; i < 30; i++) want.append("12");
        for (int i = 0; i < 40; i++) want.append('1');
        want.append("12");
        // Per 100 calls, 30 alternating pairs give 30 of each group, and the remaining 40 go to
        // group 1 for its 70. Call 101 starts the pattern again with 1.
        assertEquals(want.toString(), got.toString());
        assertTrue(AdManager.percentEnabled);
    }
}

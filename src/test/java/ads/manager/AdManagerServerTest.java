/*
 * Runs AdManager against the local AutoPublicServer and then offline over the same cache folder.
 * Online, the constructor starts work the test cannot join, so the test polls for the GestAP list
 * and both image copies before checking them. Offline, a second AdManager must rebuild the image
 * list from GestAP alone, without redirects.
 */
package ads.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import server.AutoPublicServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerServerTest {
    static final String LIST_PATH = "/AutoPublic/Lumora/FlashLight/GestorAP.php";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void downloadsListAndImagesThenRebuildsFromCacheOffline() throws Exception {
        // Two images, the second with every byte value, so order and binary copies are checked
        File images = tmp.newFolder("images");
        Files.write(new File(images, "a.png").toPath(), "imagen a".getBytes("UTF-8"));
        // The .url file beside a.png supplies the redirect that ends up first in redirList.
        Files.write(new File(images, "a.png.url").toPath(), "https://example.org/a".getBytes("UTF-8"));
        byte[] bytes = new byte[256];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        Files.write(new File(images, "b.png").toPath(), bytes);
        // Cache directory handed to AdManager, which writes GestAP and the image copies into it.
        String cache = tmp.getRoot() + "/.AutoPublic";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HttpServer server = AutoPublicServer.start(0, images);
        String base = "http://localhost:" + server.getAddress().getPort();
        // Expected GestAP contents: the image URLs joined by a semicolon, a.png first, then b.png.
        String urls = base + "/AutoPublic.one/a.png;" + base + "/AutoPublic.one/b.png";
        File list = new File(cache, "GestAP");
        File copyA = new File(cache, "a.png");
        File copyB = new File(cache, "b.png");
        try {
            AdManager online = new AdManager(activity, base, LIST_PATH, cache);
            long deadline = System.currentTimeMillis() + 10000;
            // Waits until the list exists and both copies reach full size, 8 bytes for "imagen a"
            // and 256 for b.png, or until 10 seconds pass, since a copy can exist before it is
            // fully written.
            while ((!list.exists() || copyA.length() < 8 || copyB.length() < 256)
                    && System.currentTimeMillis() < deadline)
                Thread.sleep(20);
            assertEquals(urls, new String(Files.readAllBytes(list.toPath()), "UTF-8"));
            assertEquals("imagen a", new String(Files.readAllBytes(copyA.toPath()), "UTF-8"));
            assertArrayEquals(bytes, Files.readAllBytes(copyB.toPath()));
            assertEquals(2, online.adList.count);
            assertEquals("https://example.org/a", online.redirList.get(0));
        } finally {
            server.stop(0);
        }

        // Offline: the list comes from the GestAP file alone
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        // Same host and cache, but the mobile network is now reported as disconnected.
        AdManager offline = new AdManager(activity, base, LIST_PATH, cache);
        long deadline = System.currentTimeMillis() + 5000;
        // adList stays null until the constructor's work has read GestAP.
        while (offline.adList == null && System.currentTimeMillis() < deadline)
            Thread.sleep(20);
        assertEquals(2, offline.adList.count);
        assertEquals(base + "/AutoPublic.one/b.png", offline.adList.get(1));
        // GestAP holds only image URLs, so nothing fills the redirect list offline.
        assertNull(offline.redirList);
    }
}

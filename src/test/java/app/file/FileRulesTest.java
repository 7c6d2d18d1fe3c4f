/*
 * Covers file and value helpers: FileUtils text writing and reading in a chosen encoding,
 * FileUtils.copyFile in overwrite and append mode, ValueValidator.parseNumberType, and
 * DeviceChecks.isNetworkConnected over Robolectric's simulated networks.
 */
package app.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import app.permission.DeviceChecks;

@RunWith(RobolectricTestRunner.class)
public class FileRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String read(File f, int enc) {
        // The file length in bytes is passed as the size to read.
        return FileUtils.readText(f, (int) f.length(), enc);
    }

    @Test
    public void writeTextOverwritesOrAppendsInTheGivenEncoding() throws Exception {
        File f = tmp.newFile("t.txt");
        assertTrue(FileUtils.writeText("abc", f, FileUtils.ENC_UTF8, FileUtils.OVERWRITE));
        // Append mode adds after the existing text, and é takes two bytes in UTF-8.
        assertTrue(FileUtils.writeText("dé", f, FileUtils.ENC_UTF8, FileUtils.APPEND));
        assertEquals("abcdé", read(f, FileUtils.ENC_UTF8));
        FileUtils.writeText("ñ", f, FileUtils.ENC_ISO_8859_1, FileUtils.OVERWRITE);
        // ñ is one byte in ISO-8859-1, and overwrite mode dropped the earlier 6 bytes.
        assertEquals(1, f.length());
        assertEquals("ñ", read(f, FileUtils.ENC_ISO_8859_1));
    }

    @Test
    public void copyFileOverwritesOrAppendsAcrossChunks() throws Exception {
        // 2500 bytes: two full 1000-byte chunks and a short one
        byte[] data = new byte[2500];
        // Values wrap every 256 bytes, so each position holds a known value.
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        File src = tmp.newFile("src.bin");
        Files.write(src.toPath(), data);
        // The destination folder does not exist yet
        File dst = new File(tmp.getRoot(), "sub/dst.bin");
        // copyFile must create the missing sub folder.
        assertTrue(FileUtils.copyFile(src, dst.getPath(), FileUtils.OVERWRITE));
        assertArrayEquals(data, Files.readAllBytes(dst.toPath()));
        assertTrue(FileUtils.copyFile(src, dst.getPath(), FileUtils.APPEND));
        byte[] twice = Files.readAllBytes(dst.toPath());
        assertEquals(5000, twice.length);
        // The second copy starts right after the first: byte 2500 is data[0] and the last byte is
        // data[2499].
        assertEquals(data[2499], twice[4999]);
        assertEquals(data[0], twice[2500]);
        assertTrue(FileUtils.copyFile(src, dst.getPath(), FileUtils.OVERWRITE));
        // Overwrite cuts the 5000-byte file back to 2500 bytes.
        assertEquals(2500, dst.length());
        // A missing source returns false instead of throwing.
        assertFalse(FileUtils.copyFile(new File(tmp.getRoot(), "none"), dst.getPath(), FileUtils.OVERWRITE));
    }

    @Test
    public void parseNumberTypeTellsTheNumberKinds() {
        // Codes: 1 for an unsigned integer, 2 for a negative integer, 3 for an unsigned decimal, 4
        // for a negative decimal.
        assertEquals(1, ValueValidator.parseNumberType("12"));
        assertEquals(2, ValueValidator.parseNumberType("-12"));
        assertEquals(3, ValueValidator.parseNumberType("12.5"));
        assertEquals(4, ValueValidator.parseNumberType("-12.5"));
        // More than one point, a lone minus, letters, an empty string and null all give -1.
        for (String bad : new String[]{"1.2.3", "-", "1a", "", null})
            assertEquals(bad, -1, ValueValidator.parseNumberType(bad));
    }

    @Test
    public void isNetworkConnectedFollowsTheNetworkState() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is down while mobile data is up, so one connected network is enough for true.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
        assertTrue(DeviceChecks.isNetworkConnected(app));
        // With mobile also disconnected, no network is up.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        assertFalse(DeviceChecks.isNetworkConnected(app));
    }
}

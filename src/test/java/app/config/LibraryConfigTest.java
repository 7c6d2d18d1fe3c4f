/*
 * Checks the config helpers against Robolectric's default device and resources. It covers
 * DeviceInfo's key-to-property map, PlayStoreConfig's index pairing of keys and values and its
 * store flag, AppInfo.encryptLink, and LanguageRegistry's lookup of codes and names.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.language.LanguageRegistry;
import talnelio.FlashLight.R;

@RunWith(RobolectricTestRunner.class)
public class LibraryConfigTest {

    @Test
    public void deviceInfoStoresEachPropertyUnderItsKey() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceInfo info = new DeviceInfo(app);
        // Each value is stored as a string, so numeric properties are compared through
        // String.valueOf.
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), info.get("VApi"));
        assertEquals(Build.MANUFACTURER, info.get("Fabricante"));
        assertEquals(Build.MODEL, info.get("ModeloDisp"));
        assertEquals(String.valueOf(app.getResources().getDisplayMetrics().densityDpi), info.get("Dpi"));
        // Only presence is checked for the screen width.
        assertNotNull(info.get("TamAnchoPant"));
    }

    @Test
    public void playStoreConfigKeepsValuesByIndexAndExtNamesDisableTheStore() {
        String[] keys = {"a", "b", "c"};
        String[] values = {"1", "2"};
        // The app name decides playStoreEnabled, and FlashLight leaves it on.
        PlayStoreConfig base = new PlayStoreConfig("FlashLight", keys, values);
        assertTrue(base.playStoreEnabled);
        assertEquals("1", base.get("a"));
        assertEquals("2", base.get("b"));
        // A key without a value is left out
        assertNull(base.get("c"));
        PlayStoreConfig ext = new PlayStoreConfig("FlashLight_Ext", keys, values);
        // A name ending in _Ext turns the store flag off but keeps the values.
        assertFalse(ext.playStoreEnabled);
        assertEquals("2", ext.get("b"));
        // So does the _SP ending.
        assertFalse(new PlayStoreConfig("GameAbc_SP", keys, values).playStoreEnabled);
    }

    @Test
    public void encryptLinkDependsOnTheKeyAndPassesNullThrough() {
        String link = "https://example.org/app";
        String one = AppInfo.encryptLink(link, "clave1");
        assertNotNull(one);
        assertNotEquals(link, one);
        // The same link and key give the same output again, and another key gives another output.
        assertEquals(one, AppInfo.encryptLink(link, "clave1"));
        assertNotEquals(one, AppInfo.encryptLink(link, "clave2"));
        assertNull(AppInfo.encryptLink(null, "clave1"));
    }

    @Test
    public void languageRegistrySelectsCodesAndNamesFromResources() {
        Application app = RuntimeEnvironment.getApplication();
        LanguageRegistry registry = new LanguageRegistry(app);
        // Indexes 22 and 27 select en and fr, in that order, at positions 0 and 1. Position 2 is
        // past the selection and yields null.
        registry.loadSelected(new int[]{22, 27});
        assertEquals("en", registry.getCode(0));
        assertEquals("fr", registry.getCode(1));
        assertNull(registry.getCode(2));
        // Both names come from string resources named after the code.
        assertEquals(app.getString(R.string.IdioInter_en), registry.getInternalName(0));
        assertEquals(app.getString(R.string.IdioNacio_en), registry.getNationalName(0));
        assertEquals(app.getString(R.string.IdioInter_fr), registry.getInternalName(1));
        assertEquals(app.getString(R.string.IdioNacio_fr), registry.getNationalName(1));
        assertNotEquals(registry.getInternalName(1), registry.getNationalName(1));
    }
}

package app.core.data;

import android.util.Log;

import app.log.Logger;

import java.util.HashMap;

/**
 * String values stored under string keys. A later put replaces the value under the same key.
 */
public class KeyValueData {
    private HashMap<String, String> values = new HashMap<String, String>();

    public KeyValueData() {
    }

    /**
     * keys[i] gets values[i]; keys without a value are left out.
     */
    public KeyValueData(String[] keys, String[] values) {
        try {
            for (int i = 0; i < keys.length && i < values.length; i++) {
                put(keys[i], values[i]);
            }
        } catch (Exception e) {
            Logger.reportError("Error_MyLib_DatClaveValor:DatClaveValor", Log.getStackTraceString(e));
        }
    }

    public final void put(String key, String value) {
        this.values.put(key, value);
    }

    /**
     * null when nothing is stored under the key.
     */
    public final String get(String key) {
        return this.values.get(key);
    }
}

/*
 * Each method returns a new array of the requested length holding the leading elements of the
 * source, cut short or padded with zeros or nulls. A null source gives an all-default array, and a
 * negative length is caught and returns null.
 */
package app.util;

import java.util.HashMap;

public final class ArrayUtils {
    public static byte[] resizeBytes(byte[] source, int length) {
        byte[] result = null;
        try {
            result = new byte[length];
            if (source != null) {
                System.arraycopy(source, 0, result, 0, Math.min(source.length, result.length));
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static String[] resizeStrings(String[] source, int length) {
        String[] result = null;
        try {
            result = new String[length];
            if (source != null) {
                System.arraycopy(source, 0, result, 0, Math.min(source.length, result.length));
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static HashMap<String, String>[] resizeMaps(HashMap<String, String>[] source, int length) {
        HashMap[] result = null;
        try {
            result = new HashMap[length];
            if (source != null) {
                // arraycopy copies references only, so the resized array shares the same map
                // objects as the source.
                System.arraycopy(source, 0, result, 0, Math.min(source.length, result.length));
            }
        } catch (Exception e) {
        }
        return result;
    }
}

/*
 * Writes the given typeface into a named static field of Typeface through reflection and never
 * throws; a missing field or refused access is reported through Logger instead.
 */
package app.font;

import android.graphics.Typeface;
import android.util.Log;

import app.log.Logger;

import java.lang.reflect.Field;

public final class FontOverride {
    // Replaces one of Typeface's static default fonts through reflection
    public static void overrideTypeface(String fieldName, Typeface typeface) {
        String errorTag = "Error_FontsOverride:FontsOverride 2";
        ReflectiveOperationException error;
        try {
            Field field = Typeface.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, typeface);
            return;
        } catch (NoSuchFieldException exception) {
            error = exception;
            // A missing field gets the tag ending in 1, while an access failure keeps the tag
            // ending in 2, so the report tells the two cases apart.
            errorTag = "Error_FontsOverride:FontsOverride 1";
        } catch (IllegalAccessException exception2) {
            error = exception2;
        }
        Logger.reportError(errorTag, Log.getStackTraceString(error));
    }
}

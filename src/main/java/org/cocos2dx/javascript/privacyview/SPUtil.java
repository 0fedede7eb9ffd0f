/*
 * Keeps Boolean and Long values in one private SharedPreferences file named privacy. The runtime
 * type of the value picks the typed writer, and the type of the default picks the typed reader, so
 * the caller's Object arguments decide the type on both paths.
 */
package org.cocos2dx.javascript.privacyview;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the consent values in SharedPreferences. A value is a Boolean or a Long, and get returns
 * the stored value in the type of its default.
 */
public class SPUtil {

    private static final String FILE_NAME = "privacy";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any value that is not a Boolean must be a Long; this cast throws ClassCastException
            // for anything else, an Integer included.
            editor.putLong(key, (Long) value);
        }
        // apply updates the in-memory preferences at once and writes to disk later, so a get right
        // after this put already sees the new value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences preferences = preferences(context);
        // The default's type picks the getter, so reading a key stored as a Long with a Boolean
        // default throws ClassCastException.
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        }
        return preferences.getLong(key, (Long) defaultValue);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}

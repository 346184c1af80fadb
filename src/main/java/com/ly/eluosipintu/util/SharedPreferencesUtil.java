/*
 * Wraps one private preferences file. saveData writes a String or Integer under a key and saves it
 * in the background with apply. getData picks the getter from the type of the default, so a value
 * is read back by passing a default of the type it was saved as.
 */
package com.ly.eluosipintu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores values in the "share_data" preferences file, by the value's type: String or Integer.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "share_data";

    public static void saveData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            // Any other value type, including null, writes nothing, but apply still runs on the
            // empty edit.
            editor.putInt(key, (Integer) value);
        }
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object getData(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        // A default of any other type is returned as it is, without reading the file.
        return defaultValue;
    }
}

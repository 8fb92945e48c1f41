package com.melvolix.gmterminal.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvolix.gmterminal.utils.Constants;

import java.util.Arrays;

/**
 * The app's preferences file. Writes are committed at once, because the app may end its process
 * with System.exit right after a save.
 */
public class SharedPreferencesHelper {

    private final SharedPreferences preferences;

    public SharedPreferencesHelper(Context context) {
        preferences = context.getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key, so the getters return their default again.
     */
    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Stored as comma-separated text, e.g. {3,7} as "3,7".
     */
    public void saveIntArray(String key, int[] values) {
        StringBuilder text = new StringBuilder();
        for (int value : values) {
            if (text.length() > 0) {
                text.append(",");
            }
            text.append(value);
        }
        saveString(key, text.toString());
    }

    /**
     * Never null: an unset key reads as an empty array.
     */
    public int[] getIntArray(String key) {
        String text = getString(key, "");
        if (text.isEmpty()) {
            return new int[0];
        }
        return Arrays.stream(text.split(",")).mapToInt(Integer::parseInt).toArray();
    }
}

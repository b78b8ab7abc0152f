/*
 * Wraps the default SharedPreferences for read-only lookups. A missing key reads as false for
 * booleans and as null for strings, so callers can't tell an absent key from a stored false.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// Reads the app's default SharedPreferences; the key names are in GenreRepository.
public class PreferenceStore {
    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }
}

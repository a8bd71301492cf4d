/*
 * Wraps SharedPreferences for the whole process. Each preferences file is named by an id, opened
 * once in private mode and cached, and every getter and setter takes the context, file id and key.
 * Writes use apply(), so they land in memory at once and reach disk in the background. The
 * short-form methods at the end only forward to the longer-named ones.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PrefsStore {
    private static volatile PrefsStore instance;
    /**
     * Raw map from file id to its SharedPreferences, filled on the first use of each id and kept
     * for the life of the process.
     */
    private HashMap preferencesCache = new HashMap();

    private PrefsStore() {
    }

    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    /**
     * The context is needed only the first time an id is used; after that the cached object is
     * returned even for a null context. With a null context and an uncached id this returns null,
     * and every caller below then throws NullPointerException.
     */
    private SharedPreferences getPreferences(Context context, String id) {
        SharedPreferences preferences = (SharedPreferences) this.preferencesCache.get(id);
        if (preferences == null && context != null) {
            // The application context is used so the cache does not keep an activity alive.
            preferences = context.getApplicationContext().getSharedPreferences(id, Context.MODE_PRIVATE);
            this.preferencesCache.put(id, preferences);
        }
        return preferences;
    }

    public float getFloatValue(Context context, String id, String key, float defaultVal) {
        SharedPreferences preferences = getPreferences(context, id);
        // A missing key gives defaultVal; a key stored with another type makes getFloat throw
        // ClassCastException.
        return preferences.getFloat(key, defaultVal);
    }

    public int getIntValue(Context context, String id, String key, int defaultVal) {
        SharedPreferences preferences = getPreferences(context, id);
        return preferences.getInt(key, defaultVal);
    }

    public long getLongValue(Context context, String id, String key, long defaultVal) {
        SharedPreferences preferences = getPreferences(context, id);
        return preferences.getLong(key, defaultVal);
    }

    public String getStringValue(Context context, String id, String key, String defaultVal) {
        SharedPreferences preferences = getPreferences(context, id);
        return preferences.getString(key, defaultVal);
    }

    public void clearPreferences(Context context, String id) {
        SharedPreferences preferences = getPreferences(context, id);
        // Removes every key in the file, not just the ones this class wrote.
        preferences.edit().clear().apply();
    }

    public void removeValue(Context context, String id, String key) {
        SharedPreferences preferences = getPreferences(context, id);
        preferences.edit().remove(key).apply();
    }

    /**
     * All entries go through one editor and one apply(), so they are committed together. Keys and
     * values must be Strings, or the casts throw ClassCastException; an empty map writes no keys.
     */
    public void saveStringMap(Context context, String id, Map values) {
        SharedPreferences preferences = getPreferences(context, id);
        SharedPreferences.Editor e = preferences.edit();
        for (Object entry : values.entrySet()) {
            e.putString((String) ((Map.Entry) entry).getKey(), (String) ((Map.Entry) entry).getValue());
        }
        e.apply();
    }

    public boolean getBooleanValue(Context context, String id, String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences(context, id);
        return preferences.getBoolean(key, defaultValue);
    }

    public void saveFloatValue(Context context, String id, String key, float value) {
        SharedPreferences preferences = getPreferences(context, id);
        SharedPreferences.Editor e = preferences.edit();
        e.putFloat(key, value);
        e.apply();
    }

    public void saveIntValue(Context context, String id, String key, int value) {
        SharedPreferences preferences = getPreferences(context, id);
        SharedPreferences.Editor e = preferences.edit();
        e.putInt(key, value);
        e.apply();
    }

    public void saveLongValue(Context context, String id, String key, long value) {
        SharedPreferences preferences = getPreferences(context, id);
        SharedPreferences.Editor e = preferences.edit();
        e.putLong(key, value);
        e.apply();
    }

    public void saveStringValue(Context context, String id, String key, String value) {
        SharedPreferences preferences = getPreferences(context, id);
        SharedPreferences.Editor e = preferences.edit();
        // A null value removes the key, so a later read returns the default.
        e.putString(key, value);
        // apply() returns before the disk write, but a read right after still sees the new value
        // because SharedPreferences updates memory first.
        e.apply();
    }

    public void saveBooleanValue(Context context, String id, String key, boolean value) {
        SharedPreferences preferences = getPreferences(context, id);
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(key, value);
        e.apply();
    }

    // Short forms used by most callers.
    public String getString(Context context, String id, String key, String defaultVal) {
        return getStringValue(context, id, key, defaultVal);
    }

    public int getInt(Context context, String id, String key, int defaultVal) {
        return getIntValue(context, id, key, defaultVal);
    }

    public long getLong(Context context, String id, String key, long defaultVal) {
        return getLongValue(context, id, key, defaultVal);
    }

    public void putString(Context context, String id, String key, String value) {
        saveStringValue(context, id, key, value);
    }

    public void putInt(Context context, String id, String key, int value) {
        saveIntValue(context, id, key, value);
    }

    public void putLong(Context context, String id, String key, long value) {
        saveLongValue(context, id, key, value);
    }

    public void clear(Context context, String id) {
        clearPreferences(context, id);
    }
}

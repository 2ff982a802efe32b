/*
 * Wraps one SharedPreferences file, named by PREF_NAME and opened in private mode, behind a lazily
 * created shared instance. Callers get it through either getInstance overload, then read with
 * typed getters that fall back to the given default, or write with typed puts that commit
 * synchronously before returning.
 */
package com.solrozo.couplelockscreen.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class EPreferences {

    public static final String PREF_NAME = "cleaner_pref";
    public static final int MODE_PRIVATE = 0x0000;
    /**
     * Set by the first getInstance call; every later call returns this same object whatever
     * context it passes, so the first caller's context backs the preferences for as long as this
     * class stays loaded.
     */
    private static EPreferences pref = null;
    private SharedPreferences m_csPref;

    public static EPreferences getInstance(Context context) {
        if (pref == null) {
            pref = new EPreferences(context, PREF_NAME, MODE_PRIVATE);
        }

        return pref;
    }

    /**
     * Java picks this overload for Activity arguments; it behaves exactly like the Context one.
     */
    public static EPreferences getInstance(Activity activity) {
        if (pref == null) {
            pref = new EPreferences(activity, PREF_NAME, MODE_PRIVATE);
        }

        return pref;
    }

    private EPreferences(Activity activity, String pref_name, int mode) {
        m_csPref = activity.getSharedPreferences(pref_name, mode);
    }

    private EPreferences(Context context, String pref_name, int mode) {
        m_csPref = context.getSharedPreferences(pref_name, mode);
    }

    public void clear() {
        // Removes every key in the file and blocks until the commit has been written.
        m_csPref.edit().clear().commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return m_csPref.getBoolean(key, defaultValue);
    }

    /**
     * defaultValue must not be null, because it is unboxed to a float for SharedPreferences.
     */
    public float getFloat(String key, Float defaultValue) {
        return m_csPref.getFloat(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return m_csPref.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return m_csPref.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return m_csPref.getString(key, defaultValue);
    }

    /**
     * Every put commits synchronously and returns 0 whatever commit reports.
     */
    public int putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = m_csPref.edit();
        edit.putBoolean(key, value);
        edit.commit();

        return 0;
    }

    /**
     * value must not be null, because it is unboxed to a float before being stored.
     */
    public int putFloat(String key, Float value) {
        SharedPreferences.Editor edit = m_csPref.edit();
        edit.putFloat(key, value);
        edit.commit();

        return 0;
    }

    public int putInt(String key, int value) {
        SharedPreferences.Editor edit = m_csPref.edit();
        edit.putInt(key, value);
        edit.commit();

        return 0;
    }

    public int putLong(String key, long value) {
        SharedPreferences.Editor edit = m_csPref.edit();
        edit.putLong(key, value);
        edit.commit();

        return 0;
    }

    public int putString(String key, String value) {
        SharedPreferences.Editor edit = m_csPref.edit();
        edit.putString(key, value);
        edit.commit();

        return 0;
    }
}

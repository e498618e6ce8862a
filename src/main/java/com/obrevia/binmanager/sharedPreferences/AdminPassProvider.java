package com.obrevia.binmanager.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrevia.binmanager.utilities.EncryptionUtils;

/**
 * Provide save and load admin's password,
 * a default password is used when none is saved
 */
public class AdminPassProvider {

    private static final String ADMIN_PAS_KEY = "admin_pass";
    private static final String PREF_NAME = "SaveAdminPass";

    /**
     * Load admin password from shared preferences,
     * if password is missing, return the MD5 of the default password
     */
    public static String load(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);
        // The default is an MD5 hash. Because save stores its argument unchanged, callers should
        // pass the same MD5 form so values stay comparable.
        return sharedPreferences.getString(ADMIN_PAS_KEY, EncryptionUtils.getMD5("<DEFAULT_ADMIN_PASSWORD>"));
    }

    /**
     * Save admin password to shared preferences
     */
    public static void save(Context context, String password) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ADMIN_PAS_KEY, password);
        // apply writes to disk in the background, but load sees the new value at once.
        editor.apply();
    }
}

/*
 * Saves and loads the app PIN code as a string in the default shared preferences, writing
 * asynchronously with apply.
 */
package com.obrevia.binmanager.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PinCodeProvider {

    /**
     * Serves as the key inside the default preferences file, not as the name of a separate file.
     */
    private static final String PREF_NAME = "SavePinCodeApp";

    public static String load(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string when no PIN has been saved.
        return sharedPreferences.getString(PREF_NAME, "");
    }

    public static void save(Context context, String pinCode) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREF_NAME, pinCode);
        editor.apply();
    }

}

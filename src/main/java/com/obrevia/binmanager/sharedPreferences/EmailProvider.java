/*
 * Saves and loads one recipient email address in the app's default shared preferences, writing
 * asynchronously with apply.
 */
package com.obrevia.binmanager.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class EmailProvider {

    private static final String RECIPIENT_ADDRESS = "RECIPIENT_ADDRESS";

    public static String loadRecipientAddress(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string when no address has been saved.
        return sp.getString(RECIPIENT_ADDRESS, "");
    }

    public static void saveRecipientAddress(Context context, String address) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(RECIPIENT_ADDRESS, address);
        editor.apply();
    }

}

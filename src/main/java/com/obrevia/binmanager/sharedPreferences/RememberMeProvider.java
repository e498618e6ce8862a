/*
 * Persists a single remember-me flag in the private preferences file SaveCredentials. save writes
 * it synchronously with commit, and load returns false until a value has been saved.
 */
package com.obrevia.binmanager.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class RememberMeProvider {

    private static final String PREF_NAME = "SaveCredentials";
    private static final String REMEMBER_ME = "REMEMBER_ME";

    /**
     * isRemember is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static void save(Context context, Boolean isRemember) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(REMEMBER_ME, isRemember);
        editor.commit();
    }

    public static Boolean load(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(REMEMBER_ME, false);
    }

}

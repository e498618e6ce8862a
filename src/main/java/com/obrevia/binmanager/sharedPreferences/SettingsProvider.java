/*
 * Reads and writes app settings in the default shared preferences. The logging and flash-light
 * flags are keyed by string resources, while the connectivity type and the verify-on-WIS flag are
 * keyed by constants. Every save uses apply, and each load supplies its own default when the key
 * is absent. Because these settings live in the default file, RestUrlProvider.clearData erases
 * them as well.
 */
package com.obrevia.binmanager.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obrevia.binmanager.R;

public class SettingsProvider {

    public static final String CONNECTIVITY_TYPE = "CONNECTIVITY_TYPE";
    public static final String VERIFY_DATA_ON_WIS = "VERIFY_DATA_ON_WIS";

    public static final String WITHOUT_SCAN = "WITHOUT_SCAN";
    public static final String LF_RFID = "LF_RFID";
    /**
     * NONE is what loadConnectivityType returns when no type has been saved.
     */
    public static final String NONE = "NONE";
    public static final String UHF_1153_SCANNER = "UHF_1153_SCANNER";

    public static boolean loadLoggingSettings(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The key is the text of the logging_key resource, so changing that resource makes
        // previously saved values unreachable. Logging defaults to on.
        return sp.getBoolean(context.getResources().getString(R.string.logging_key), true);
    }

    public static void saveLoggingSettings(Context context, boolean isSave) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(context.getResources().getString(R.string.logging_key), isSave);
        editor.apply();
    }

    public static boolean loadFlashLightSettings(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The flash light defaults to off when nothing has been saved.
        return sp.getBoolean(context.getResources().getString(R.string.flash_light_key), false);
    }

    public static void saveFlashLightSettings(Context context, boolean isSave) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(context.getResources().getString(R.string.flash_light_key), isSave);
        editor.apply();
    }

    /**
     * Any string is stored as given; neither saving nor loading checks it against the constants
     * above.
     */
    public static void saveConnectivityType(Context context, String connectivityType) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(CONNECTIVITY_TYPE, connectivityType);
        editor.apply();
    }

    public static String loadConnectivityType(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(CONNECTIVITY_TYPE, NONE);
    }

    public static void saveVerifyDataOnWis(Context context, boolean isSave) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(VERIFY_DATA_ON_WIS, isSave);
        editor.apply();
    }

    public static boolean loadVerifyDataOnWis(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Verification defaults to on until it is explicitly saved as false.
        return sp.getBoolean(VERIFY_DATA_ON_WIS, true);
    }

}

/*
 * Keeps the server base URL and the company name in the default shared preferences and builds URLs
 * from them. getBaseRestUrl reads through BinManager.getInstance() rather than a passed Context,
 * which lets request code such as SetLogout.getUrl call it. The ping URL is that base URL plus a
 * fixed path.
 */
package com.obrevia.binmanager.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obrevia.binmanager.BinManager;

public class RestUrlProvider {

    public static final String COMPANY_NAME_PREFERENCE = "company_name_preference";
    public static final String BASE_REST_URL_PREFERENCE = "base_rest_url_preference";
    public static final String CHECK_REST_SERVER_PATH = "/WIS/ping.php";

    public static void saveBaseRestUrl(Context context, String baseRestUrl) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(BASE_REST_URL_PREFERENCE, baseRestUrl);
        editor.apply();
    }

    public static String getBaseRestUrl() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BinManager.getInstance());
        String baseUrl = sharedPreferences.getString(BASE_REST_URL_PREFERENCE, null);
        if (baseUrl != null && !baseUrl.contains("https")) {
            baseUrl = baseUrl.replace("http", "https");
        }
        return baseUrl;
    }

    public static void saveCompanyName(Context context, String companyName){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(COMPANY_NAME_PREFERENCE, companyName);
        editor.apply();
    }

    public static String getCompanyName(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(COMPANY_NAME_PREFERENCE, "");
    }

    public static void clearData(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        // clear removes every key in the default preferences, not just the two written here. The
        // PIN, the email recipient and the SettingsProvider values stored there are erased too.
        editor.clear();
        editor.apply();
    }

    public static String getCheckRestURL(){
        // If no base URL is saved, the result begins with the text null.
        return getBaseRestUrl() + CHECK_REST_SERVER_PATH;
    }
}

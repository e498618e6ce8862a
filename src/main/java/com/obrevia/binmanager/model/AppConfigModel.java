/*
 * Builds the app's file-system paths and hands back the stored admin password. Paths hang off the
 * app-specific files directory, taken either from the BinManager singleton or from a passed
 * Context. The Context variant switches to internal storage on newer Android releases, and the
 * database folder is created the first time it is asked for.
 */
package com.obrevia.binmanager.model;

import android.content.Context;
import android.os.Build;

import com.obrevia.binmanager.BinManager;
import com.obrevia.binmanager.sharedPreferences.AdminPassProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppConfigModel {

    private static final String APP_DIRECTORY_PATH = "/Android/data/com.obrevia.binmanager/";

    public static String getLogDirectoryPath() {
        return getAppDirectoryPath() + File.separator + "log";
    }

    public static String getRestDirectoryPath() {
        return getAppDirectoryPath() + File.separator + "rest";
    }



    /**
     * Underscores separate the time fields, so the name has no colons; a report made at 14:05:09
     * is named binman_report_, then the user's name, then 14_05_09__ followed by day, month and
     * year.
     */
    public static String getRfidDeploymentReportPath(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH_mm_ss__dd_MM_yyyy", Locale.UK);
        return getAppDirectoryPath() + File.separator + "binman_report_" + UserModel.getUser(context).getName() + "_" + sdf.format(new Date()) + ".xls";
    }

    public static File getDatabaseDirectoryFile(Context context) {
        File file = new File(getAppDirectoryPath(context) + "db");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String getAppDirectoryPath() {
        return BinManager.getInstance().getExternalFilesDir(null).getPath();
    }

    public static String getAppDirectoryPath(Context context) {
        // Only API levels above TIRAMISU (33), so 34 and up, use internal storage; 33 and below
        // keep the external app-specific folder.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
        {
            return context.getFilesDir().getPath();
        }
        else
        {
            return context.getExternalFilesDir(null).getPath();
        }
    }

    public static String loadSecurityPassword(Context context) {
        return AdminPassProvider.load(context);
    }


}

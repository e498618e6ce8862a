/*
 * Static helpers that return app and device facts as strings: the version name, the manufacturer
 * and model, the Android release and the app label.
 */
package com.obrevia.binmanager.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class SystemInfoUtils {

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package manager cannot find this app's own package.
            return "";
        }
    }

    public static String getDeviceModel() {
        // Joined with one space, manufacturer first.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}

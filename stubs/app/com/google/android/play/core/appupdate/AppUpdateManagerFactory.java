/*
 * Stand-in for the Play in-app update library's factory (com.google.android.play:app-update); see
 * AppUpdateManager beside it.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        // The context is unused here, unlike in the Play factory.
        return new AppUpdateManager();
    }
}

/*
 * Reports whether the device currently has a connected active network, using the application-wide
 * instance to reach the connectivity service.
 */
package com.obrevia.binmanager.utilities;

import android.content.Context;
import android.net.ConnectivityManager;

import com.obrevia.binmanager.BinManager;

public class InternetConnection {


    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) BinManager.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the service or the active network info is unavailable, checking each
        // before use.
        return (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected());
    }
}

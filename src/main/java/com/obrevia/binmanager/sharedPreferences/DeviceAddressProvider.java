/*
 * Stores a single Bluetooth device address in the private preferences file Device and reads it
 * back. save rejects null and writes synchronously; load and isAnySavedData both read the same
 * key.
 */
package com.obrevia.binmanager.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceAddressProvider {

    private static final String prefName = "Device";
    private static final String ADDRESS = "Address";

    public static void save(Context context, String bluetoothDeviceAddress) {
        // Null is refused with IllegalArgumentException before any preference is touched.
        if (bluetoothDeviceAddress == null) {
            throw new IllegalArgumentException("Can't save bluetoothDeviceAddress to shared preferences, "
                    + "bluetoothDeviceAddress is NULL!");
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ADDRESS, bluetoothDeviceAddress);
        // commit blocks until the write completes, unlike the apply used by the other providers.
        editor.commit();
    }

    public static String load(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Returns an empty string when nothing is saved; isAnySavedData tells that case apart from
        // a saved empty address.
        return sharedPreferences.getString(ADDRESS, "");
    }

    public static Boolean isAnySavedData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sharedPreferences.contains(ADDRESS);
    }

}

/*
 * Caches the phone's time correction (server time, phone time and delta) in a static field,
 * loading it lazily from the default shared preferences and writing it back there. A save drops
 * the cache, so the next getTimeCorrection reads the values just written.
 */
package com.obrevia.binmanager.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obrevia.binmanager.data.TimeCorrection;

public class TimeCorrectionModel {

    private static TimeCorrection currentTimeCorrection;

    public static TimeCorrection getTimeCorrection(Context context) {
        // Loaded only once; later calls return the same object until saveTimeCorrection clears it.
        if (currentTimeCorrection == null)
            currentTimeCorrection = loadTimeCorrection(context);
        return currentTimeCorrection;
    }

    private static TimeCorrection loadTimeCorrection(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        TimeCorrection timeSaved = new TimeCorrection();
        // A key that was never saved reads as 0, so before the first save the correction has all
        // three values at zero.
        timeSaved.setServerTime(prefs.getInt(TimeCorrection.SERVER_TIME, 0));
        timeSaved.setPhoneTime(prefs.getLong(TimeCorrection.PHONE_TIME, 0));
        timeSaved.setDelta(prefs.getInt(TimeCorrection.DELTA, 0));
        return timeSaved;
    }

    public static void saveTimeCorrection(Context context, TimeCorrection timeCorrection) {
        currentTimeCorrection = null;
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        edit.putInt(TimeCorrection.SERVER_TIME, timeCorrection.getServerTime())
                .putLong(TimeCorrection.PHONE_TIME, timeCorrection.getPhoneTime())
                .putInt(TimeCorrection.DELTA, timeCorrection.getDelta())
                .apply();
    }
}

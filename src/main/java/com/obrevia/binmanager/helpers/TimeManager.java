/*
 * Static Java wrapper that returns the current timestamp string from TimeUtils unchanged.
 */
package com.obrevia.binmanager.helpers;

import com.obrevia.binmanager.utilities.TimeUtils;

/**
 * Java entry point for the server-corrected timestamp, "dd.MM.yyyy HH:mm:ss".
 */
public class TimeManager {

    public static String getCurrentTimeStampString() {
        return TimeUtils.INSTANCE.getCurrentTimestampString();
    }
}

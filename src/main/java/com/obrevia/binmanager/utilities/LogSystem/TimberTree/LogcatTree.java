/*
 * Sends log calls to Android logcat, using Log.wtf for ASSERT and Log.println otherwise, and
 * splits messages of 4000 characters or more at newlines and then into parts of at most 4000.
 */
package com.obrevia.binmanager.utilities.LogSystem.TimberTree;

import android.util.Log;

public class LogcatTree extends BaseTree {
    private final int MAX_LOG_LENGTH = 4000;

    @Override
    public void onLog(int priority, String tag, String message, Throwable throwable) {

        if (message.length() < MAX_LOG_LENGTH) {
            if (priority == Log.ASSERT) {
                Log.wtf(tag, message);
            } else {
                Log.println(priority, tag, message);
            }
            return;
        }

        // Splits long messages by line and into chunks no longer than MAX_LOG_LENGTH
        int i = 0;
        int length = message.length();
        while (i < length) {
            int newline = message.indexOf('\n', i);
            newline = newline != -1 ? newline : length;
            do {
                // Cuts at the next newline or 4000 characters on, whichever comes first, so a
                // 9000-character line gives parts of 4000, 4000 and 1000.
                int end = Math.min(newline, i + MAX_LOG_LENGTH);
                String part = message.substring(i, end);
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, part);
                } else {
                    Log.println(priority, tag, part);
                }
                i = end;
            } while (i < newline);
            // Steps past the newline so it is not printed in the next part.
            i++;
        }
    }
}

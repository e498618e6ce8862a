/*
 * Keeps the session key in a static cache backed by a private SharedPreferences file. get fills
 * the cache from the file whenever it is empty, save updates both, and clear empties both; a key
 * counts as active when get returns a non-empty string.
 */
package com.obrevia.binmanager.model;

import android.content.Context;
import android.text.TextUtils;

public class SessionKeyModel {

    public static final String SESSION_KEY_EXTRA = "SessionKeyExtra";
    public static final String PREFS = "SessionKeyPrefs";
    private static String sessionKey;

    public static String get(Context context) {
        if (TextUtils.isEmpty(sessionKey)) {
            sessionKey = loadSessionKey(context);
        }
        return sessionKey;
    }

    public static void save(Context context, String sessionKey) {
        SessionKeyModel.sessionKey = sessionKey;
        // apply writes to disk in the background; the cache is set first, so get returns the new
        // key at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .putString(SESSION_KEY_EXTRA, SessionKeyModel.sessionKey)
                .apply();
    }

    public static void clear(Context context) {
        // The file is cleared first: a get() on another thread that finds the cache empty must not
        // read the old key back into it.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
        SessionKeyModel.sessionKey = "";
    }

    public static boolean isActive(Context context) {
        return !TextUtils.isEmpty(SessionKeyModel.get(context));
    }

    private static String loadSessionKey(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(SESSION_KEY_EXTRA, "");
    }
}

/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which needs Google
 * services that are not here. It keeps the user id and custom keys the app sets in memory and writes
 * each one to the app's log; it sends nothing anywhere.
 */
package com.google.firebase.crashlytics;

import com.obrevia.binmanager.utilities.log_system.Log;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new HashMap<>();
    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
        Log.i("Crashlytics key %s = %s", key, value);
    }

    /** The value last set for the key (read by tests), or null. */
    public synchronized String getCustomKey(String key) {
        // Firebase Crashlytics has no getter for custom keys; this one exists only in the stub.
        return customKeys.get(key);
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier;
        Log.i("Crashlytics user id = %s", identifier);
    }
}

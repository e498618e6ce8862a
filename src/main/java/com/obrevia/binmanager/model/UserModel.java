/*
 * Keeps the logged-in user as JSON under one key of a private preferences file, with a static copy
 * cached in memory. save writes both; getUser returns the cache or else parses the stored JSON,
 * and clearing the cache forces that reread. The login hash and the same-day login check both work
 * on the user that getUser returns.
 */
package com.obrevia.binmanager.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.obrevia.binmanager.BinManager;
import com.obrevia.binmanager.data.User;
import com.obrevia.binmanager.utilities.EncryptionUtils;
import com.obrevia.binmanager.utilities.JsonUtils;
import com.obrevia.binmanager.utilities.TimeUtils;
import com.obrevia.binmanager.utilities.log_system.Log;

import java.io.IOException;

public class UserModel {

    public static final String USER_DATA = "UserData";
    public static final String prefName = "UserProvider";
    private static User user;

    public static void clearAndSave(User user) {
        save(user);
        // The cache is dropped after writing, so the next getUser parses the stored JSON into a
        // new object instead of handing back the caller's instance.
        UserModel.user = null;
    }

    public static void save(User user) {
        try {
            UserModel.user = user;
            SharedPreferences prefs = BinManager.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(USER_DATA, JsonUtils.writeJson(UserModel.user));
            editor.apply();
        } catch (JsonProcessingException e) {
            Log.e("Unable to serialize User session key", e);
        }
    }

    public static User getUser(Context context) {
        if (user == null) {
            SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            try {
                user = JsonUtils.readJson(prefs.getString(USER_DATA, ""), User.class);
            } catch (IOException e) {
                Log.e("user data doesn't exist", e);
                // If the stored JSON can't be read, an empty User is cached and returned, so this
                // branch yields a User rather than failing.
                user = new User();
            }
        }
        return user;
    }

    public static void clearUserData(Context context) {
        // The stored preferences are cleared first, then the cached user, so the next getUser
        // reads the cleared preferences.
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                .edit().clear().apply();
        UserModel.user = null;
    }

    public static User getUser() {
        return getUser(BinManager.getInstance());
    }

    public static String getHash(User user) {
        // Login and password each go through getMD5 on their own, are joined with a colon, and the
        // joined string goes through getSha256, so a change to either field changes the result.
        String loginData = EncryptionUtils.getMD5(user.getLogin()) + ":" + EncryptionUtils.getMD5(user.getPassword());
        return EncryptionUtils.getSha256(loginData);
    }

    public static boolean isLoginInTheSameDay() {
        User user = getUser();
        return TimeUtils.isSameDayWithTodayDay(user.getLoginTime());
    }
}

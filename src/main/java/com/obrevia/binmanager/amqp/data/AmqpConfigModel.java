/*
 * Keeps the broker config as a JSON string in private SharedPreferences and serves it as an
 * AmqpConfig cached in a static field. save only writes the string, and getAmqpConfig reads and
 * parses it through load and parse while the cache is null. A config that is missing or disabled
 * is refused with an exception.
 */
package com.obrevia.binmanager.amqp.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public class AmqpConfigModel {
    private static final String PREF_NAME = "AmqpConfigs";
    private static final String AMQP_CONFIGS = "AmqpConfigsValue";

    /**
     * Shared by every caller and not re-read once it holds a config, so a save after that point
     * does not change what getAmqpConfig returns.
     */
    private static AmqpConfig amqpConfig;

    @NonNull
    public static AmqpConfig getAmqpConfig(@NonNull final Context context) throws IllegalArgumentException{
        // A disabled config is cached too, so later calls keep throwing without reading
        // preferences again.
        if (amqpConfig == null)load(context);
        if (!isAmqpConfigAvailable()) throw new IllegalArgumentException("Amqp config is null or disabled");
        return amqpConfig;
    }


    public static void save(Context context, @NonNull String json) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences
                .edit()
                .putString(AMQP_CONFIGS, json)
                .apply();
    }

    private static void load(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String jsonValue = sharedPreferences
                .getString(AmqpConfigModel.AMQP_CONFIGS, "");
        amqpConfig = parse(jsonValue);
    }

    private static AmqpConfig parse(String jsonValue) {
        final Gson gson = new Gson();
        return gson.fromJson(jsonValue, AmqpConfig.class);
    }

    private static boolean isAmqpConfigAvailable(){
        return  amqpConfig != null && amqpConfig.isEnabled();
    }
}

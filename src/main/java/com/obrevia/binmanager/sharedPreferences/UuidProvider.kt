/*
 * Keeps one random UUID string per install in the default shared preferences. The id is generated
 * and saved on the first loadUuid call, and every later call returns that same id.
 */
package com.obrevia.binmanager.sharedPreferences

import android.content.Context
import androidx.preference.PreferenceManager
import java.util.UUID

class UuidProvider {
    companion object {
        private const val PREF_NAME = "SaveUnicIdApp"

        fun load(appContext: Context): String? {
            val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            return prefs.getString(PREF_NAME, "")
        }


        fun save(context: Context, uuid: String?) {
            val settings = PreferenceManager.getDefaultSharedPreferences(context)
            val editor = settings.edit()
            editor.putString(PREF_NAME, uuid)
            editor.apply()
        }
        fun loadUuid(context: Context): String? {
            // When the key is absent, load returns its empty default. The first call therefore
            // generates an id, stores it and returns it, and every later call rereads the stored
            // value.
            return if (load(context)?.isEmpty()!!) {
                val uuid = UUID.randomUUID().toString()
                save(context, uuid)
                uuid
            } else {
                load(context)
            }
        }
    }
}

/*
 * Stores the keyboard choice in its own private preferences file, separate from the default
 * preferences used elsewhere. save writes synchronously through commit, and load returns false
 * until a value is saved.
 */
package com.obrevia.binmanager.sharedPreferences

import android.content.Context

object InputKeyboardTypeProvider {
    private const val PREF_NAME = "InputKeyboardType"
    private const val KEYBOARD_TYPE = "KEYBOARD_TYPE"

    fun save(appContext: Context, isFullKeyboard: Boolean) {
        val prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean(KEYBOARD_TYPE, isFullKeyboard)
        editor.commit()
    }

    fun load(appContext: Context): Boolean {
        val prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return prefs.getBoolean(KEYBOARD_TYPE, false)
    }

}

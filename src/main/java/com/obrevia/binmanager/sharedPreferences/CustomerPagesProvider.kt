/*
 * Tracks a paged customer download in the app's default shared preferences. It stores three
 * values: the last downloaded page, the total page count and an error flag. Both counters read as
 * 0 until a value is saved. Writes use apply, so later reads in this process see the new value at
 * once, while the disk write happens in the background.
 */
package com.obrevia.binmanager.sharedPreferences

import android.content.Context
import androidx.preference.PreferenceManager

class CustomerPagesProvider {
    companion object {
        private const val PREF_NAME = "SaveDownloadedCustomerPage"
        private const val PREF_NAME_ALL_PAGES = "SaveAllCustomerPagesCount"
        private const val PREF_NAME_IF_EXIST_ERROR = "CheckIfExistError"

        fun loadLastDownloadedCustomerPage(appContext: Context): Int {
            val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            return prefs.getInt(PREF_NAME, 0)
        }

        fun saveDownloadedCustomerPages(context: Context, customerDownloadedPages: Int) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val editor = prefs.edit()
            editor.putInt(PREF_NAME, customerDownloadedPages)
            editor.apply()
        }

        fun saveNextDownloadedCustomerPage(context: Context) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val editor = prefs.edit()
            // Reads the stored page and writes it back plus one. For example, 3 becomes 4, and on
            // a first call the default 0 becomes 1.
            editor.putInt(PREF_NAME, loadLastDownloadedCustomerPage(context) + 1)
            editor.apply()
        }

        fun loadCountOfCustomerPages(appContext: Context): Int {
            val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            return prefs.getInt(PREF_NAME_ALL_PAGES, 0)
        }

        fun saveCountOfCustomerPages(context: Context, pageCounter: Int) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val editor = prefs.edit()
            editor.putInt(PREF_NAME_ALL_PAGES, pageCounter)
            editor.apply()
        }

        fun checkIfAllPagesDownloaded(context: Context): Boolean {
            // Compares the two counters for equality. Before either counter is saved, both read as
            // 0, so this returns true.
            return loadCountOfCustomerPages(context) == loadLastDownloadedCustomerPage(context)
        }

        fun ifExistError(appContext: Context): Boolean {
            val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            return prefs.getBoolean(PREF_NAME_IF_EXIST_ERROR, false)
        }

        fun saveError(context: Context, error: Boolean) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val editor = prefs.edit()
            editor.putBoolean(PREF_NAME_IF_EXIST_ERROR, error)
            editor.apply()
        }
    }
}

/*
 * Configures Realm at startup: initializes the library, sets the default configuration to a named
 * file in the app's database directory, and passes that configuration to setupFlipper, so it must
 * run before any default Realm is opened.
 */
package com.obrevia.binmanager.utilities

import android.content.Context

import com.obrevia.binmanager.setupFlipper
import com.obrevia.binmanager.model.AppConfigModel

import io.realm.Realm
import io.realm.RealmConfiguration

object RealmUtils {
    // Database version could be increased
    // when db schema changed
    private const val REALM_DB_VERSION = 13

    fun init(context: Context) {
        Realm.init(context)

        val dbConfig =
            RealmConfiguration.Builder()
                .name("binmanager.realm")
                .directory(AppConfigModel.getDatabaseDirectoryFile(context))
                .schemaVersion(RealmUtils.REALM_DB_VERSION.toLong())
                .allowWritesOnUiThread(true)
                .deleteRealmIfMigrationNeeded()
                .build().also {
                    Realm.setDefaultConfiguration(it)
                }

        setupFlipper(dbConfig, context)
    }
}

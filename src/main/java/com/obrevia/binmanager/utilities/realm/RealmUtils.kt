/*
 * Initializes Realm and registers one configuration for the app database as the default for later
 * Realm calls.
 */
package com.obrevia.binmanager.utilities.realm

import android.content.Context
import com.obrevia.binmanager.model.AppConfigModel
import com.obrevia.binmanager.setupFlipper
import io.realm.Realm
import io.realm.RealmConfiguration

/**
 * Realm related helper function
 */
object RealmUtils {
    /**
     * A schema mismatch deletes the stored realm rather than migrating it.
     */
    private const val REALM_DB_VERSION = 15

    fun init(context: Context) {
        Realm.init(context)
        val realmConfig = RealmConfiguration.Builder()
                .name("binmanager.realm")
                .directory(AppConfigModel.getDatabaseDirectoryFile(context))
                .schemaVersion(REALM_DB_VERSION.toLong())
                .allowWritesOnUiThread(true)
                .deleteRealmIfMigrationNeeded()
                .build()
        Realm.setDefaultConfiguration(realmConfig)
        // Receives the same configuration after it becomes the default.
        setupFlipper(realmConfig, context)
    }
}

/*
 * Provides setupFlipper, which takes a Realm configuration and an Android context.
 */
package com.obrevia.binmanager

import android.content.Context
import io.realm.RealmConfiguration

fun setupFlipper(realmConfiguration: RealmConfiguration, context: Context) {

}

/*
 * Attaches identifying details to Firebase Crashlytics crash reports through three independent
 * static calls. They record a UUID loaded by UuidProvider, the current user's token and login from
 * UserModel, and the company name from RestUrlProvider. Each call can run on its own whenever its
 * data is available.
 */
package com.obrevia.binmanager.utilities

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obrevia.binmanager.model.UserModel
import com.obrevia.binmanager.sharedPreferences.RestUrlProvider
import com.obrevia.binmanager.sharedPreferences.UuidProvider

class CrashReportSystem {
    companion object {
        fun launch(context: Context) {
            FirebaseCrashlytics.getInstance()
                .setCustomKey("UUID", UuidProvider.loadUuid(context).toString())
        }

        fun setUserName() {
            // The token string becomes the Crashlytics user id, and the login is stored separately
            // as a custom key.
            FirebaseCrashlytics.getInstance()
                .setUserId(UserModel.getUser().tokenString)

            FirebaseCrashlytics.getInstance()
                .setCustomKey("Login", UserModel.getUser().login)
        }

        fun setCompanyName(context: Context) {
            FirebaseCrashlytics.getInstance()
                .setCustomKey("Company name",
                    RestUrlProvider.getCompanyName(context))
        }
    }
}

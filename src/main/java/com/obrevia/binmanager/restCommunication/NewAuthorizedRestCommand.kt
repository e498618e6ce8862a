/*
 * Adds the authentication fields to the request map of every subclass before the map is returned.
 */
package com.obrevia.binmanager.restCommunication

import android.content.Context
import com.obrevia.binmanager.model.SessionKeyModel
import com.obrevia.binmanager.model.UserModel
import com.obrevia.binmanager.sharedPreferences.UuidProvider
import java.util.HashMap

abstract class NewAuthorizedRestCommand : NewRestCommand() {

    override fun getRequestData(context: Context): HashMap<String, String> {
        addRequestData("version", 12002004)
        addRequestData("device_id", UuidProvider.loadUuid(context))
        // Each value must be non-null, because the String overload of addRequestData applies !!
        // and would throw.
        addRequestData("sessionKey", SessionKeyModel.get(context))
        addRequestData("Token", UserModel.getUser().token)
        return super.getRequestData(context)
    }
}

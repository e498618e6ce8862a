/*
 * Sends a RestCommand as a POST on a shared background coroutine scope and turns its lifecycle
 * into local broadcasts. A start broadcast goes out first. A successful response is parsed into
 * the command, and a failure is handed to the command together with a short-lived Realm instance.
 * On finish, the status code stored on the command picks the broadcast: 200 means success, and 401
 * clears the session and asks for a new login. A 407 clears the session and reports an error, and
 * any other code reports an error.
 */
package com.obrevia.binmanager.rest

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fasterxml.jackson.databind.JsonNode
import com.obrevia.binmanager.model.SessionKeyModel
import com.obrevia.binmanager.utilities.log_system.Log
import io.realm.Realm
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * SupervisorJob keeps one failed launch from cancelling the other commands running in this scope.
 */
val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

fun sendRestCommandNew(context: Context, restCommand: RestCommand) {
    scope.launch {
        SendHttpRequest.postSync(restCommand, object : ResponseHandler() {
            override fun onStart() {
                sendStartNotification(context, restCommand)
            }

            override fun onSuccess(statusCode: Int, rootNode: JsonNode, dataNode: JsonNode) {
                handleIncomingData(context, statusCode, rootNode, dataNode, restCommand, null)
            }

            override fun onFailure(errorCode: Int, errorMessage: String) {
                // The Realm instance is closed as soon as onServerError returns, so the command
                // must not keep Realm objects from it.
                Realm.getDefaultInstance().use { realm ->
                    restCommand.onServerError(realm, errorCode, errorMessage)
                }
            }

            override fun onFinish() {
                // On the success path this is the status code that handleIncomingData stored on
                // the command.
                when (restCommand.statusCode) {
                    HttpURLConnection.HTTP_OK -> sendSucceedNotification(context, restCommand)
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        SessionKeyModel.clear(context)
                        sendNewLoginNotification(context)
                    }
                    HttpURLConnection.HTTP_PROXY_AUTH -> {
                        SessionKeyModel.clear(context)
                        sendErrorNotification(context, restCommand)
                    }
                    else -> sendErrorNotification(context, restCommand)
                }
            }
        })
    }
}

/**
 * Also takes a persisted command. That command is removed only after both parse steps succeed, so
 * a parse error leaves it stored.
 */
fun handleIncomingData(
    context: Context,
    statusCode: Int,
    rootNode: JsonNode,
    dataNode: JsonNode,
    restCommand: RestCommand,
    savedCommand: SavedRestCommand?
) {
    try {
        // Stored first so that the parsers and the later onFinish can read the status.
        restCommand.statusCode = statusCode
        restCommand.parseRootNode(context, rootNode)
        restCommand.parseDataNode(context, dataNode)
        if (savedCommand != null) {
            SaveRestCommandModel.remove(savedCommand)
        }
    } catch (e: IOException) {
        // Jackson's processing exceptions extend IOException and are caught here, while any other
        // exception type propagates to the caller.
        Log.e("Server response parsing error", e)
        // Error code reported when the server response couldn't be parsed
        Realm.getDefaultInstance().use { realm ->
            restCommand.onServerError(realm, 1000, e.message)
        }
    }
}

fun sendStartNotification(context: Context, restCommand: RestCommand) {
    LocalBroadcastManager.getInstance(context).sendBroadcast(restCommand.startIntent)
}

fun sendSucceedNotification(context: Context, restCommand: RestCommand) {
    LocalBroadcastManager.getInstance(context).sendBroadcast(restCommand.successIntent)
}

fun sendErrorNotification(context: Context, restCommand: RestCommand) {
    LocalBroadcastManager.getInstance(context).sendBroadcast(restCommand.errorIntent)
}

fun sendLogoutNotification(context: Context) {
    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(RestCommands.LOGOUT_ACTION))
}

/**
 * Sent on 401 after the session key has been cleared.
 */
fun sendNewLoginNotification(context: Context) {
    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(RestCommands.NEW_LOGIN_ACTION))
}

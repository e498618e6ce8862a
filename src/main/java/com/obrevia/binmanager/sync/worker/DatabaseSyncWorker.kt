/*
 * Background job that sends REST commands saved in Realm one at a time, then queues its own next
 * run. doWork first requires an active session, then loads detached copies of the saved commands
 * into savedRestCommandList and sends the first one. Each send's onFinish, or a caught exception,
 * removes that command from the list and sends the new first entry. This makes the list the state
 * shared between the send chain and the response callbacks.
 */
package com.obrevia.binmanager.sync.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fasterxml.jackson.databind.JsonNode
import com.obrevia.binmanager.model.SessionKeyModel
import com.obrevia.binmanager.rest.ResponseHandler
import com.obrevia.binmanager.rest.RestCommand
import com.obrevia.binmanager.rest.SaveRestCommandModel
import com.obrevia.binmanager.rest.SavedRestCommand
import com.obrevia.binmanager.rest.SendHttpRequest
import com.obrevia.binmanager.rest.handleIncomingData
import com.obrevia.binmanager.rest.sendErrorNotification
import com.obrevia.binmanager.rest.sendNewLoginNotification
import com.obrevia.binmanager.rest.sendStartNotification
import com.obrevia.binmanager.rest.sendSucceedNotification
import com.obrevia.binmanager.sync.SyncManager
import com.obrevia.binmanager.utilities.log_system.Log
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DatabaseSyncWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val syncManager: SyncManager
) : CoroutineWorker(context, workerParams) {

    /**
     * Holds this run's working copy of the saved commands. Entries leave it once handled, whatever
     * the outcome.
     */
    private var savedRestCommandList = mutableListOf<SavedRestCommand>()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // With no active session, nothing is sent and no follow-up run is queued here. Returning
        // retry lets WorkManager run the job again later.
        if (!SessionKeyModel.isActive(context)) {
            sendNewLoginNotification(context)
            return@withContext Result.retry()
        }

        loadSavedCommands()

        // Schedule the next sync in 2 minutes
        if(SessionKeyModel.isActive(context)) {
            syncManager.startDbSync(2L)
        }

        Result.success()
    }

    private fun loadSavedCommands() {
        Realm.getDefaultInstance().use {
            // copyFromRealm detaches the objects, so they stay usable after use closes the Realm
            // instance. The list is rebuilt on every run.
            savedRestCommandList = it.copyFromRealm(SaveRestCommandModel.load(it))
            if (savedRestCommandList.size > 0) {
                sendSavedRestCommand(savedRestCommandList.first())
            }
        }
    }

    /**
     * Advances the chain; it is called after every finish and every caught exception. It stops
     * once the list is empty, for example right after a 401 clears it.
     */
    private fun sendNextSavedCommands() {
        if (savedRestCommandList.size > 0) {
            sendSavedRestCommand(savedRestCommandList.first())
        }
    }

    private fun removeCommandFromList(command: SavedRestCommand) {
        savedRestCommandList.remove(command)
    }

    /**
     * Any exception is logged and swallowed. The command stays stored, leaves this run's list and
     * the next one is sent, so one command that cannot be built or sent does not block the rest.
     */
    private fun sendSavedRestCommand(savedCommand: SavedRestCommand) {
        try {
            val restCommand: RestCommand = SaveRestCommandModel.buildRestCommand(savedCommand)
            // The callbacks are onStart, onSuccess, onFailure and onFinish. Only onFinish moves on
            // to the next command.
            SendHttpRequest.postSync(restCommand, object : ResponseHandler() {
                override fun onStart() {
                    sendStartNotification(context, restCommand)
                }

                override fun onSuccess(statusCode: Int, rootNode: JsonNode, dataNode: JsonNode) {
                    handleIncomingData(
                        context,
                        statusCode,
                        rootNode,
                        dataNode,
                        restCommand,
                        savedCommand
                    )
                }

                override fun onFailure(errorCode: Int, errorMessage: String) {
                    // Opens a Realm instance only for the server-error handling and closes it
                    // right after.
                    Realm.getDefaultInstance().use {
                        restCommand.onServerError(
                            it, errorCode, errorMessage
                        )
                    }
                }

                override fun onFinish() {
                    // Branches on the status code held by restCommand once the request is over.
                    when (restCommand.statusCode) {
                        200 -> {
                            sendSucceedNotification(context, restCommand)
                        }
                        401 -> {
                            SessionKeyModel.clear(context)
                            sendNewLoginNotification(context)
                            // Without a session the rest would fail as well; they stay stored
                            // for a later run.
                            savedRestCommandList.clear()
                        }
                        // Among the onFinish branches, only this one deletes the stored command
                        // itself. handleIncomingData also receives savedCommand.
                        407 -> {
                            SaveRestCommandModel.remove(savedCommand)
                        }
                        else -> {
                            // Any status other than 200, 401 or 407 is reported as an error
                            // notification.
                            sendErrorNotification(context, restCommand)
                        }
                    }
                    // The command is dropped from the in-memory list whatever the status, so a
                    // failing command cannot block the ones after it (after a 401 none are left).
                    removeCommandFromList(savedCommand)
                    sendNextSavedCommands()
                }
            })
        } catch (e: Exception) {
            Log.e("Unable to send saved rest command", e)
            // Same cleanup as onFinish: the command leaves the list but stays in storage, and
            // sending moves on.
            removeCommandFromList(savedCommand)
            sendNextSavedCommands()
        }
    }
}

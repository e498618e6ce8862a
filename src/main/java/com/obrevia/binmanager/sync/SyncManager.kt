/*
 * Runs database sync as one named, one-time WorkManager job that waits for a connected network.
 * Because the job is enqueued under a fixed name with REPLACE, a new startDbSync call replaces any
 * job already queued under that name.
 */
package com.obrevia.binmanager.sync

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.obrevia.binmanager.sync.worker.DatabaseSyncWorker
import java.util.concurrent.TimeUnit

class SyncManager(
    private val workManager: WorkManager
) {
    private val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * delay is in minutes, so the default of 0 asks for the job to start as soon as the network
     * constraint is met.
     */
    fun startDbSync(delay: Long = 0L) {
        val work = OneTimeWorkRequest.Builder(DatabaseSyncWorker::class.java)
            .setConstraints(constraints)
            .setInitialDelay(delay, TimeUnit.MINUTES)
            .build()
        workManager.enqueueUniqueWork(DB_SYNC_WORKER,  ExistingWorkPolicy.REPLACE, work)
    }

    fun stopAll() {
        workManager.cancelUniqueWork(DB_SYNC_WORKER)
    }

    companion object {
        private const val DB_SYNC_WORKER = "DB_SYNC_WORKER"
    }
}

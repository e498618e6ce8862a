/*
 * Declares the assisted-injection factory contract that builds DatabaseSyncWorker instances from a
 * Context and WorkerParameters.
 */
package com.obrevia.binmanager.sync.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DatabaseSyncWorker_AssistedFactory extends WorkerAssistedFactory<DatabaseSyncWorker> {
}

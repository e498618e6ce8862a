/*
 * Contributes the worker's assisted factory to a string-keyed multibinding map of worker
 * factories.
 */
package com.obrevia.binmanager.sync.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public interface DatabaseSyncWorker_HiltModule {
  // The key is the worker's fully qualified class name, so a map lookup by that name yields this
  // factory.
  @Binds
  @IntoMap
  @StringKey("com.obrevia.binmanager.sync.worker.DatabaseSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      DatabaseSyncWorker_AssistedFactory factory);
}

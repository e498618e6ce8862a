/*
 * Implements the worker's assisted factory by forwarding each create call to a
 * DatabaseSyncWorker_Factory, which pairs the runtime Context and WorkerParameters with an
 * injected SyncManager. The static create method wraps one instance in an InstanceFactory provider
 * for the dependency graph.
 */
package com.obrevia.binmanager.sync.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DatabaseSyncWorker_AssistedFactory_Impl implements DatabaseSyncWorker_AssistedFactory {
  private final DatabaseSyncWorker_Factory delegateFactory;

  DatabaseSyncWorker_AssistedFactory_Impl(DatabaseSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DatabaseSyncWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<DatabaseSyncWorker_AssistedFactory> create(
      DatabaseSyncWorker_Factory delegateFactory) {
    // InstanceFactory returns this same wrapper on every get, so all callers share one Impl.
    return InstanceFactory.create(new DatabaseSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}

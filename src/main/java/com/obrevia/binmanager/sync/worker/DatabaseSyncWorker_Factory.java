/*
 * Builds DatabaseSyncWorker instances by combining the two runtime arguments with a SyncManager
 * drawn from a provider. The assisted-factory implementation calls get, and get delegates to
 * newInstance, which is the plain constructor call.
 */
package com.obrevia.binmanager.sync.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.obrevia.binmanager.sync.SyncManager;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DatabaseSyncWorker_Factory {
  private final Provider<SyncManager> syncManagerProvider;

  public DatabaseSyncWorker_Factory(Provider<SyncManager> syncManagerProvider) {
    this.syncManagerProvider = syncManagerProvider;
  }

  public DatabaseSyncWorker get(Context context, WorkerParameters params) {
    // The provider is queried on each call, so every new worker receives whatever SyncManager the
    // provider hands out at that moment.
    return newInstance(context, params, syncManagerProvider.get());
  }

  public static DatabaseSyncWorker_Factory create(Provider<SyncManager> syncManagerProvider) {
    return new DatabaseSyncWorker_Factory(syncManagerProvider);
  }

  public static DatabaseSyncWorker newInstance(Context context, WorkerParameters params,
      SyncManager syncManager) {
    return new DatabaseSyncWorker(context, params, syncManager);
  }
}

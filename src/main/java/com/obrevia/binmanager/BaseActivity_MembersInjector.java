/*
 * Fills the syncManager and externalDevicesRepository fields of a BaseActivity from two providers
 * that are stored at construction. injectMembers asks each provider for a value only when it is
 * called, sync manager first, and passes each value to a static setter. The static setters can
 * also be called directly with values the caller already has. Both setters write the activity's
 * fields by plain assignment, so those fields cannot be private for this code to compile.
 */
package com.obrevia.binmanager;

import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository;
import com.obrevia.binmanager.sync.SyncManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider;

  public BaseActivity_MembersInjector(Provider<SyncManager> syncManagerProvider,
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider) {
    this.syncManagerProvider = syncManagerProvider;
    this.externalDevicesRepositoryProvider = externalDevicesRepositoryProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<SyncManager> syncManagerProvider,
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider) {
    return new BaseActivity_MembersInjector(syncManagerProvider, externalDevicesRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Whatever each provider's get() returns at this moment is what ends up on this activity
    // instance.
    injectSyncManager(instance, syncManagerProvider.get());
    injectExternalDevicesRepository(instance, externalDevicesRepositoryProvider.get());
  }

  public static void injectSyncManager(BaseActivity instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectExternalDevicesRepository(BaseActivity instance,
      ExternalDevicesRepository externalDevicesRepository) {
    instance.externalDevicesRepository = externalDevicesRepository;
  }
}

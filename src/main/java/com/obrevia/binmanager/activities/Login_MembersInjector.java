/*
 * Fills the injectable fields of a Login activity from three providers. The two fields Login
 * inherits are set through BaseActivity_MembersInjector, and its own inAppUpdate field is set
 * directly. The constructor and create only store the providers. Nothing is fetched until
 * injectMembers runs, which calls get() on each provider once per activity it injects.
 */
package com.obrevia.binmanager.activities;

import com.obrevia.binmanager.BaseActivity_MembersInjector;
import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository;
import com.obrevia.binmanager.sync.SyncManager;
import com.obrevia.binmanager.utilities.InAppUpdate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Login_MembersInjector implements MembersInjector<Login> {
  /**
   * Each call to injectMembers calls get() on this provider again, so whether activities share one
   * sync manager depends on how the provider is bound.
   */
  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider;

  private final Provider<InAppUpdate> inAppUpdateProvider;

  public Login_MembersInjector(Provider<SyncManager> syncManagerProvider,
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider,
      Provider<InAppUpdate> inAppUpdateProvider) {
    this.syncManagerProvider = syncManagerProvider;
    this.externalDevicesRepositoryProvider = externalDevicesRepositoryProvider;
    this.inAppUpdateProvider = inAppUpdateProvider;
  }

  public static MembersInjector<Login> create(Provider<SyncManager> syncManagerProvider,
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider,
      Provider<InAppUpdate> inAppUpdateProvider) {
    return new Login_MembersInjector(syncManagerProvider, externalDevicesRepositoryProvider, inAppUpdateProvider);  }

  @Override
  public void injectMembers(Login instance) {
    // The inherited fields are filled before Login's own field, and the base class helpers do that
    // work.
    BaseActivity_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    BaseActivity_MembersInjector.injectExternalDevicesRepository(instance, externalDevicesRepositoryProvider.get());
    injectInAppUpdate(instance, inAppUpdateProvider.get());
  }

  /**
   * Because it is public and static, this can set the field without an injector instance. It
   * assigns the argument exactly as given, including null.
   */
  public static void injectInAppUpdate(Login instance, InAppUpdate inAppUpdate) {
    instance.inAppUpdate = inAppUpdate;
  }
}

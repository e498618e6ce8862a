/*
 * Fills the injected fields of an AddNewBinActivity from three providers. injectMembers first sets
 * the sync manager and the external-devices repository declared by BaseActivity through that
 * class's injector, then sets this activity's own syncManager field. Each provider's get is called
 * once per injection.
 */
package com.obrevia.binmanager.activities;

import com.obrevia.binmanager.BaseActivity_MembersInjector;
import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository;
import com.obrevia.binmanager.sync.SyncManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AddNewBinActivity_MembersInjector implements MembersInjector<AddNewBinActivity> {
  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider;

  // A separate SyncManager provider for the field declared in AddNewBinActivity itself; the first
  // provider serves the base class field.
  private final Provider<SyncManager> syncManagerProvider2;

  public AddNewBinActivity_MembersInjector(Provider<SyncManager> syncManagerProvider,
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider,
      Provider<SyncManager> syncManagerProvider2) {
    this.syncManagerProvider = syncManagerProvider;
    this.externalDevicesRepositoryProvider = externalDevicesRepositoryProvider;
    this.syncManagerProvider2 = syncManagerProvider2;
  }

  public static MembersInjector<AddNewBinActivity> create(
      Provider<SyncManager> syncManagerProvider,
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider,
      Provider<SyncManager> syncManagerProvider2) {
    return new AddNewBinActivity_MembersInjector(syncManagerProvider, externalDevicesRepositoryProvider, syncManagerProvider2);
  }

  @Override
  public void injectMembers(AddNewBinActivity instance) {
    // Base class fields are set before the subclass field, which follows the order of the class
    // hierarchy.
    BaseActivity_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    BaseActivity_MembersInjector.injectExternalDevicesRepository(instance, externalDevicesRepositoryProvider.get());
    injectSyncManager(instance, syncManagerProvider2.get());
  }

  // Writes the package-visible field directly, so this class must stay in the activity's package.
  public static void injectSyncManager(AddNewBinActivity instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }
}

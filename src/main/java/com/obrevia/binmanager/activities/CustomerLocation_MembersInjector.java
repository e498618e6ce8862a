/*
 * Fills a CustomerLocation's injected fields from three providers. A sync manager and a repository
 * go into fields inherited from BaseActivity, through BaseActivity_MembersInjector. A second
 * repository provider fills the activity's own externalDevicesRepository field.
 */
package com.obrevia.binmanager.activities;

import com.obrevia.binmanager.BaseActivity_MembersInjector;
import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository;
import com.obrevia.binmanager.sync.SyncManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomerLocation_MembersInjector implements MembersInjector<CustomerLocation> {
  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider;

  // Feeds the subclass's own field, separately from the provider for the inherited repository
  // field. Whether both yield the same instance depends on how the repository binding is scoped.
  private final Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider2;

  public CustomerLocation_MembersInjector(Provider<SyncManager> syncManagerProvider,
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider,
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider2) {
    this.syncManagerProvider = syncManagerProvider;
    this.externalDevicesRepositoryProvider = externalDevicesRepositoryProvider;
    this.externalDevicesRepositoryProvider2 = externalDevicesRepositoryProvider2;
  }

  public static MembersInjector<CustomerLocation> create(Provider<SyncManager> syncManagerProvider,
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider,
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider2) {
    return new CustomerLocation_MembersInjector(syncManagerProvider, externalDevicesRepositoryProvider, externalDevicesRepositoryProvider2);
  }

  // Base-class fields are set before the subclass field. Each provider's get is called once per
  // injection.
  @Override
  public void injectMembers(CustomerLocation instance) {
    BaseActivity_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    BaseActivity_MembersInjector.injectExternalDevicesRepository(instance, externalDevicesRepositoryProvider.get());
    injectExternalDevicesRepository(instance, externalDevicesRepositoryProvider2.get());
  }

  // A plain field assignment, possible because the activity's field is package-private and this
  // class is in the same package.
  public static void injectExternalDevicesRepository(CustomerLocation instance,
      ExternalDevicesRepository externalDevicesRepository) {
    instance.externalDevicesRepository = externalDevicesRepository;
  }
}

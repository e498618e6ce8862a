/*
 * Fills the injectable fields of a NavigateToCustomerActivity from three providers. injectMembers
 * first sets the two fields declared on the base activity, through BaseActivity_MembersInjector,
 * and then sets the activity's own externalDevicesRepository field. Each provider is asked for a
 * value once per injectMembers call.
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
public final class NavigateToCustomerActivity_MembersInjector implements MembersInjector<NavigateToCustomerActivity> {
  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider;

  // Feeds only the subclass's own externalDevicesRepository field and is kept apart from the
  // provider for the base-class field of the same type; the two are called independently.
  private final Provider<ExternalDevicesRepository> repositoryProvider;

  public NavigateToCustomerActivity_MembersInjector(Provider<SyncManager> syncManagerProvider,
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider,
      Provider<ExternalDevicesRepository> repositoryProvider) {
    this.syncManagerProvider = syncManagerProvider;
    this.externalDevicesRepositoryProvider = externalDevicesRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<NavigateToCustomerActivity> create(
      Provider<SyncManager> syncManagerProvider,
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider,
      Provider<ExternalDevicesRepository> repositoryProvider) {
    return new NavigateToCustomerActivity_MembersInjector(syncManagerProvider, externalDevicesRepositoryProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(NavigateToCustomerActivity instance) {
    // Base-class fields are filled before the subclass field, using the base injector's static
    // setters.
    BaseActivity_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    BaseActivity_MembersInjector.injectExternalDevicesRepository(instance, externalDevicesRepositoryProvider.get());
    injectExternalDevicesRepository(instance, repositoryProvider.get());
  }

  // Static so other code can set this one field without a full injector; it assigns the field
  // directly, so that field must be visible from this package.
  public static void injectExternalDevicesRepository(NavigateToCustomerActivity instance,
      ExternalDevicesRepository externalDevicesRepository) {
    instance.externalDevicesRepository = externalDevicesRepository;
  }
}

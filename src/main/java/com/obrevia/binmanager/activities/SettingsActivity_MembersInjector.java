/*
 * Fills the injectable fields of a SettingsActivity from three providers. The two base-activity
 * fields are set first through BaseActivity_MembersInjector, then the activity's own repository
 * field. Each provider is asked for a value once per injectMembers call.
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
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider;

  // Feeds only SettingsActivity.repository and is kept apart from the provider for the base-class
  // repository field.
  private final Provider<ExternalDevicesRepository> repositoryProvider;

  public SettingsActivity_MembersInjector(Provider<SyncManager> syncManagerProvider,
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider,
      Provider<ExternalDevicesRepository> repositoryProvider) {
    this.syncManagerProvider = syncManagerProvider;
    this.externalDevicesRepositoryProvider = externalDevicesRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<SyncManager> syncManagerProvider,
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider,
      Provider<ExternalDevicesRepository> repositoryProvider) {
    return new SettingsActivity_MembersInjector(syncManagerProvider, externalDevicesRepositoryProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Base-class fields are set before the subclass field.
    BaseActivity_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    BaseActivity_MembersInjector.injectExternalDevicesRepository(instance, externalDevicesRepositoryProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  // Static so the repository field can be set on its own; it writes the package-visible field
  // directly.
  public static void injectRepository(SettingsActivity instance,
      ExternalDevicesRepository repository) {
    instance.repository = repository;
  }
}

/*
 * Fills a MapsActivity's injectable fields from three providers. The sync manager and repository
 * fields inherited from the base activity are set through BaseActivity_MembersInjector. The
 * activity's own externalDevicesRepository field is set afterward from a separate provider of the
 * same type. The base field and the subclass field are therefore filled by independent get()
 * calls.
 */
package com.obrevia.binmanager.activities;

import com.obrevia.binmanager.BaseActivity_MembersInjector;
import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository;
import com.obrevia.binmanager.sync.SyncManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapsActivity_MembersInjector implements MembersInjector<MapsActivity> {
  private final Provider<SyncManager> syncManagerProvider;

  /**
   * Feeds the repository field of the base class. externalDevicesRepositoryProvider feeds
   * MapsActivity's own field of the same type.
   */
  private final Provider<ExternalDevicesRepository> baseExternalDevicesRepositoryProvider;

  private final Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider;

  public MapsActivity_MembersInjector(Provider<SyncManager> syncManagerProvider,
      Provider<ExternalDevicesRepository> baseExternalDevicesRepositoryProvider,
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider) {
    this.syncManagerProvider = syncManagerProvider;
    this.baseExternalDevicesRepositoryProvider = baseExternalDevicesRepositoryProvider;
    this.externalDevicesRepositoryProvider = externalDevicesRepositoryProvider;
  }

  public static MembersInjector<MapsActivity> create(
      Provider<SyncManager> syncManagerProvider,
      Provider<ExternalDevicesRepository> baseExternalDevicesRepositoryProvider,
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider) {
    return new MapsActivity_MembersInjector(syncManagerProvider, baseExternalDevicesRepositoryProvider, externalDevicesRepositoryProvider);  }

  @Override
  public void injectMembers(MapsActivity instance) {
    BaseActivity_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    BaseActivity_MembersInjector.injectExternalDevicesRepository(instance, baseExternalDevicesRepositoryProvider.get());
    // This field is set last, after the base fields. Its get() call is separate from the one made
    // for the base field, so the two fields may hold different instances, depending on the
    // binding.
    injectExternalDevicesRepository(instance, externalDevicesRepositoryProvider.get());
  }

  /**
   * Assigns the argument exactly as given, including null, and needs no injector instance.
   */
  public static void injectExternalDevicesRepository(MapsActivity instance,
      ExternalDevicesRepository externalDevicesRepository) {
    instance.externalDevicesRepository = externalDevicesRepository;
  }
}

/*
 * Fills the repository field of a ChipCodesScanningService with an ExternalDevicesRepository drawn
 * from the provider, one fetch per injectMembers call.
 */
package com.obrevia.binmanager.bluetooth.services;

import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChipCodesScanningService_MembersInjector implements MembersInjector<ChipCodesScanningService> {
  private final Provider<ExternalDevicesRepository> repositoryProvider;

  public ChipCodesScanningService_MembersInjector(
      Provider<ExternalDevicesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ChipCodesScanningService> create(
      Provider<ExternalDevicesRepository> repositoryProvider) {
    return new ChipCodesScanningService_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ChipCodesScanningService instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  // Assigns the field directly rather than through a setter, so that field must stay reachable
  // from this package. Any value already there is replaced.
  public static void injectRepository(ChipCodesScanningService instance,
      ExternalDevicesRepository repository) {
    instance.repository = repository;
  }
}

/*
 * Builds ExternalDevicesViewModel instances for Dagger. The two providers are stored at
 * construction, and each get() call asks both for a value and hands them to newInstance, which
 * calls the view model constructor. create() is the static way to build the factory, and
 * newInstance lets a caller pass the dependencies directly without providers.
 */
package com.obrevia.binmanager.activities.external_devices_screen;

import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository;
import com.obrevia.binmanager.bluetooth.use_case.BluetoothDeviceSearchUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ExternalDevicesViewModel_Factory implements Factory<ExternalDevicesViewModel> {
  private final Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider;

  private final Provider<BluetoothDeviceSearchUseCase> bluetoothDeviceSearchUseCaseProvider;

  public ExternalDevicesViewModel_Factory(
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider,
      Provider<BluetoothDeviceSearchUseCase> bluetoothDeviceSearchUseCaseProvider) {
    this.externalDevicesRepositoryProvider = externalDevicesRepositoryProvider;
    this.bluetoothDeviceSearchUseCaseProvider = bluetoothDeviceSearchUseCaseProvider;
  }

  @Override
  public ExternalDevicesViewModel get() {
    // The providers are asked on every call and no view model is cached here, so whether
    // dependencies are shared depends on how each provider is scoped.
    return newInstance(externalDevicesRepositoryProvider.get(), bluetoothDeviceSearchUseCaseProvider.get());
  }

  public static ExternalDevicesViewModel_Factory create(
      Provider<ExternalDevicesRepository> externalDevicesRepositoryProvider,
      Provider<BluetoothDeviceSearchUseCase> bluetoothDeviceSearchUseCaseProvider) {
    return new ExternalDevicesViewModel_Factory(externalDevicesRepositoryProvider, bluetoothDeviceSearchUseCaseProvider);
  }

  // The argument order follows the view model constructor: the repository first, then the search
  // use case.
  public static ExternalDevicesViewModel newInstance(ExternalDevicesRepository externalDevicesRepository,
      BluetoothDeviceSearchUseCase bDSUC) {
    return new ExternalDevicesViewModel(externalDevicesRepository, bDSUC);
  }
}

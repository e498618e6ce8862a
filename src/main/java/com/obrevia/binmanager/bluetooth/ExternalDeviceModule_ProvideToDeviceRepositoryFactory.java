/*
 * Supplies an ExternalDevicesRepository to Dagger from the module's provideToDeviceRepository,
 * which needs both a Context and a LocalExternalDeviceRepository. get() resolves both providers
 * and passes them through the static method. Nothing is stored, so every get() resolves both
 * providers again.
 */
package com.obrevia.binmanager.bluetooth;

import android.content.Context;

import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository;
import com.obrevia.binmanager.bluetooth.repository.LocalExternalDeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExternalDeviceModule_ProvideToDeviceRepositoryFactory implements Factory<ExternalDevicesRepository> {
  private final ExternalDeviceModule module;

  private final Provider<Context> contextProvider;

  // Supplies the local repository that the module wires into the returned
  // ExternalDevicesRepository.
  private final Provider<LocalExternalDeviceRepository> localExternalDeviceRepositoryProvider;

  public ExternalDeviceModule_ProvideToDeviceRepositoryFactory(ExternalDeviceModule module,
      Provider<Context> contextProvider,
      Provider<LocalExternalDeviceRepository> localExternalDeviceRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.localExternalDeviceRepositoryProvider = localExternalDeviceRepositoryProvider;
  }

  @Override
  public ExternalDevicesRepository get() {
    // Java evaluates arguments left to right, so the Context is fetched before the local
    // repository is built.
    return provideToDeviceRepository(module, contextProvider.get(), localExternalDeviceRepositoryProvider.get());
  }

  public static ExternalDeviceModule_ProvideToDeviceRepositoryFactory create(
      ExternalDeviceModule module, Provider<Context> contextProvider,
      Provider<LocalExternalDeviceRepository> localExternalDeviceRepositoryProvider) {
    return new ExternalDeviceModule_ProvideToDeviceRepositoryFactory(module, contextProvider, localExternalDeviceRepositoryProvider);
  }

  // Static so callers holding both dependencies can skip the providers. A null return from the
  // module raises NullPointerException instead of being handed on.
  public static ExternalDevicesRepository provideToDeviceRepository(ExternalDeviceModule module,
      Context context, LocalExternalDeviceRepository localExternalDeviceRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideToDeviceRepository(context, localExternalDeviceRepository));
  }
}

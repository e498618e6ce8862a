/*
 * Supplies a LocalExternalDeviceRepository to Dagger from the module's provideDevice, with a
 * Context fetched from its provider per get(). Each call reaches the module again.
 */
package com.obrevia.binmanager.bluetooth;

import android.content.Context;

import com.obrevia.binmanager.bluetooth.repository.LocalExternalDeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExternalDeviceModule_ProvideDeviceFactory implements Factory<LocalExternalDeviceRepository> {
  private final ExternalDeviceModule module;

  private final Provider<Context> contextProvider;

  public ExternalDeviceModule_ProvideDeviceFactory(ExternalDeviceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalExternalDeviceRepository get() {
    return provideDevice(module, contextProvider.get());
  }

  public static ExternalDeviceModule_ProvideDeviceFactory create(ExternalDeviceModule module,
      Provider<Context> contextProvider) {
    return new ExternalDeviceModule_ProvideDeviceFactory(module, contextProvider);
  }

  // Static entry used by get() and open to callers with a Context in hand. If the module returns
  // null, checkNotNullFromProvides throws.
  public static LocalExternalDeviceRepository provideDevice(ExternalDeviceModule module,
      Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideDevice(context));
  }
}

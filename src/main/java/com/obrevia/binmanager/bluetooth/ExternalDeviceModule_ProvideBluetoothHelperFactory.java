/*
 * Supplies a BluetoothHelper to Dagger by asking ExternalDeviceModule for one, using a Context
 * read from its provider each time get() runs. The instance route through get() and the static
 * route end in the same null-checked module call. Nothing is cached here, so every get() asks the
 * module again.
 */
package com.obrevia.binmanager.bluetooth;

import android.content.Context;

import com.obrevia.binmanager.bluetooth.bl_helpers.BluetoothHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExternalDeviceModule_ProvideBluetoothHelperFactory implements Factory<BluetoothHelper> {
  private final ExternalDeviceModule module;

  private final Provider<Context> contextProvider;

  public ExternalDeviceModule_ProvideBluetoothHelperFactory(ExternalDeviceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothHelper get() {
    return provideBluetoothHelper(module, contextProvider.get());
  }

  public static ExternalDeviceModule_ProvideBluetoothHelperFactory create(ExternalDeviceModule module,
      Provider<Context> contextProvider) {
    return new ExternalDeviceModule_ProvideBluetoothHelperFactory(module, contextProvider);
  }

  // Static so callers that already hold a Context can skip the provider. checkNotNullFromProvides
  // throws NullPointerException if the module returns null.
  public static BluetoothHelper provideBluetoothHelper(ExternalDeviceModule module,
      Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideBluetoothHelper(context));
  }
}

/*
 * Supplies a BluetoothLeHelper to Dagger by passing a Context, taken from its provider on each
 * get(), to the module's provideBluetoothLowEnergyHelper. No instance is kept, so repeated get()
 * calls reach the module every time.
 */
package com.obrevia.binmanager.bluetooth;

import android.content.Context;

import com.obrevia.binmanager.bluetooth.bl_helpers.BluetoothLeHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExternalDeviceModule_ProvideBluetoothLowEnergyHelperFactory implements Factory<BluetoothLeHelper> {
  private final ExternalDeviceModule module;

  private final Provider<Context> contextProvider;

  public ExternalDeviceModule_ProvideBluetoothLowEnergyHelperFactory(
      ExternalDeviceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothLeHelper get() {
    return provideBluetoothLowEnergyHelper(module, contextProvider.get());
  }

  public static ExternalDeviceModule_ProvideBluetoothLowEnergyHelperFactory create(
      ExternalDeviceModule module, Provider<Context> contextProvider) {
    return new ExternalDeviceModule_ProvideBluetoothLowEnergyHelperFactory(module, contextProvider);
  }

  // Shared by get() and by callers holding a Context directly. A null result from the module is
  // turned into a NullPointerException here rather than reaching the injected class.
  public static BluetoothLeHelper provideBluetoothLowEnergyHelper(ExternalDeviceModule module,
      Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideBluetoothLowEnergyHelper(context));
  }
}

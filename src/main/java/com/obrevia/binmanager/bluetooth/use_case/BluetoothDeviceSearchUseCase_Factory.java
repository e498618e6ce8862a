/*
 * Builds a BluetoothDeviceSearchUseCase from a BluetoothHelper and a BluetoothLeHelper. get()
 * resolves both providers, the classic helper first and then Low Energy, and hands them to
 * newInstance. newInstance calls the constructor in that same argument order. Each get() yields a
 * fresh use case because nothing is stored.
 */
package com.obrevia.binmanager.bluetooth.use_case;

import com.obrevia.binmanager.bluetooth.bl_helpers.BluetoothHelper;
import com.obrevia.binmanager.bluetooth.bl_helpers.BluetoothLeHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BluetoothDeviceSearchUseCase_Factory implements Factory<BluetoothDeviceSearchUseCase> {
  private final Provider<BluetoothHelper> bluetoothHelperProvider;

  private final Provider<BluetoothLeHelper> bluetoothLeHelperProvider;

  public BluetoothDeviceSearchUseCase_Factory(Provider<BluetoothHelper> bluetoothHelperProvider,
      Provider<BluetoothLeHelper> bluetoothLeHelperProvider) {
    this.bluetoothHelperProvider = bluetoothHelperProvider;
    this.bluetoothLeHelperProvider = bluetoothLeHelperProvider;
  }

  @Override
  public BluetoothDeviceSearchUseCase get() {
    return newInstance(bluetoothHelperProvider.get(), bluetoothLeHelperProvider.get());
  }

  public static BluetoothDeviceSearchUseCase_Factory create(
      Provider<BluetoothHelper> bluetoothHelperProvider,
      Provider<BluetoothLeHelper> bluetoothLeHelperProvider) {
    return new BluetoothDeviceSearchUseCase_Factory(bluetoothHelperProvider, bluetoothLeHelperProvider);
  }

  // Static so callers holding both helpers can build the use case without providers. The helpers
  // are passed on without null checks.
  public static BluetoothDeviceSearchUseCase newInstance(BluetoothHelper bluetoothHelper,
      BluetoothLeHelper bluetoothLeHelper) {
    return new BluetoothDeviceSearchUseCase(bluetoothHelper, bluetoothLeHelper);
  }
}

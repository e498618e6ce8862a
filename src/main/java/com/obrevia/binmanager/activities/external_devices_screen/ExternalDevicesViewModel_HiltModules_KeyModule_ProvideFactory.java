/*
 * Supplies the view model key string from KeyModule.provide() as a Dagger factory and checks that
 * the string is not null. create() returns one shared instance held in a nested holder class.
 */
package com.obrevia.binmanager.activities.external_devices_screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ExternalDevicesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ExternalDevicesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ExternalDevicesViewModel_HiltModules.KeyModule.provide());
  }

  // With the holder idiom, INSTANCE is built when InstanceHolder is first accessed, which happens
  // on the first create() call.
  private static final class InstanceHolder {
    private static final ExternalDevicesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExternalDevicesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

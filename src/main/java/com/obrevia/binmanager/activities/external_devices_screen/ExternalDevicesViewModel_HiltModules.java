/*
 * Registers ExternalDevicesViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule puts the instance into a map keyed by the class's full name, and KeyModule adds that
 * same name to the key set. The two strings must stay identical, or the key set and the map will
 * not match.
 */
package com.obrevia.binmanager.activities.external_devices_screen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ExternalDevicesViewModel_HiltModules {
  private ExternalDevicesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.obrevia.binmanager.activities.external_devices_screen.ExternalDevicesViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ExternalDevicesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.obrevia.binmanager.activities.external_devices_screen.ExternalDevicesViewModel";
    }
  }
}

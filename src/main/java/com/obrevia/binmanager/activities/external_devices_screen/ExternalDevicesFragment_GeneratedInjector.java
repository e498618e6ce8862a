/*
 * Declares the hook a component implements to inject ExternalDevicesFragment.
 */
package com.obrevia.binmanager.activities.external_devices_screen;

public interface ExternalDevicesFragment_GeneratedInjector {
  void injectExternalDevicesFragment(ExternalDevicesFragment externalDevicesFragment);
}

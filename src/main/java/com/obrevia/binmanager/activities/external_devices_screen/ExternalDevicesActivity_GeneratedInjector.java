/*
 * Declares the hook a component implements to inject ExternalDevicesActivity.
 */
package com.obrevia.binmanager.activities.external_devices_screen;

public interface ExternalDevicesActivity_GeneratedInjector {
  void injectExternalDevicesActivity(ExternalDevicesActivity externalDevicesActivity);
}

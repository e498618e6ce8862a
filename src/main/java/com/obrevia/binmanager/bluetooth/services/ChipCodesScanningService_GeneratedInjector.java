/*
 * Lets a component inject dependencies into a ChipCodesScanningService instance.
 */
package com.obrevia.binmanager.bluetooth.services;

public interface ChipCodesScanningService_GeneratedInjector {
  void injectChipCodesScanningService(ChipCodesScanningService chipCodesScanningService);
}

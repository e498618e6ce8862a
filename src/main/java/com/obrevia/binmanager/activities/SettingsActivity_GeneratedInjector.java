/*
 * Declares the single method through which a ScannerActivity receives its injected fields.
 */
package com.obrevia.binmanager.activities;

public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity SettingsActivity);
}

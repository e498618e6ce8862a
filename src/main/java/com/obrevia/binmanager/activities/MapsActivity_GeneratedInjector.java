/*
 * Entry point through which Hilt injects a MapsActivity's fields.
 */
package com.obrevia.binmanager.activities;

public interface MapsActivity_GeneratedInjector {
  void injectMapsActivity(MapsActivity mapsActivity);
}

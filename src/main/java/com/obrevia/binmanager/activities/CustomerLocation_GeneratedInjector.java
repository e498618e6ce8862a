/*
 * Declares the hook through which the dependency component injects a CustomerLocation instance.
 */
package com.obrevia.binmanager.activities;

public interface CustomerLocation_GeneratedInjector {
  void injectCustomerLocation(CustomerLocation customerLocation);
}

/*
 * Entry point through which Hilt injects a NavigateToCustomerActivity's fields.
 */
package com.obrevia.binmanager.activities;

public interface NavigateToCustomerActivity_GeneratedInjector {
  void injectNavigateToCustomerActivity(NavigateToCustomerActivity navigateToCustomerActivity);
}

/*
 * Declares the single method that injects an EditCustomerBinActivity instance.
 */
package com.obrevia.binmanager.activities;

public interface EditCustomerBinActivity_GeneratedInjector {
  void injectEditCustomerBinActivity(EditCustomerBinActivity editCustomerBinActivity);
}

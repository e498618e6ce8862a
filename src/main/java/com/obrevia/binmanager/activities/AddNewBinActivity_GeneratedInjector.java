/*
 * Declares the single method that injects an AddNewBinActivity instance.
 */
package com.obrevia.binmanager.activities;

public interface AddNewBinActivity_GeneratedInjector {
  void injectAddNewBinActivity(AddNewBinActivity addNewBinActivity);
}

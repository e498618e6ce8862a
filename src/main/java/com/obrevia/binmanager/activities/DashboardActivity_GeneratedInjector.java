/*
 * Declares the single method that injects a DashboardActivity instance.
 */
package com.obrevia.binmanager.activities;

public interface DashboardActivity_GeneratedInjector {
  void injectDashboardActivity(DashboardActivity dashboardActivity);
}

package com.obrevia.binmanager.activities;

/**
 * Hilt entry point through which ScannerActivity receives its injected fields.
 */
public interface ScannerActivity_GeneratedInjector {
  void injectScannerActivity(ScannerActivity ScannerActivity);
}

/*
 * Declares how a VerifyBinsFragment gets its injected members filled.
 */
package com.obrevia.binmanager.fragments;

public interface VerifyBinsFragment_GeneratedInjector {
  void injectVerifyBinsFragment(VerifyBinsFragment verifyBinsFragment);
}

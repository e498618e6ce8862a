/*
 * Declares the single method through which a component injects a BinManager.
 */
package com.obrevia.binmanager;

/**
 * Injects {@link com.obrevia.binmanager.BinManager}
 */
public interface BinManager_GeneratedInjector {
  void injectBinManager(BinManager uncheckedBinManager);
}

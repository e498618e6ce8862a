/*
 * Fills VerifyBinsFragment's SyncManager field from a Provider kept at construction. injectMembers
 * asks the provider for an instance on each call and hands it to injectSyncManager, which assigns
 * the package-private field directly.
 */
package com.obrevia.binmanager.fragments;

import com.obrevia.binmanager.sync.SyncManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyBinsFragment_MembersInjector implements MembersInjector<VerifyBinsFragment> {
  private final Provider<SyncManager> syncManagerProvider;

  public VerifyBinsFragment_MembersInjector(Provider<SyncManager> syncManagerProvider) {
    this.syncManagerProvider = syncManagerProvider;
  }

  public static MembersInjector<VerifyBinsFragment> create(
      Provider<SyncManager> syncManagerProvider) {
    return new VerifyBinsFragment_MembersInjector(syncManagerProvider);
  }

  @Override
  public void injectMembers(VerifyBinsFragment instance) {
    // A fresh provider call per injection, so what each fragment receives depends on the
    // provider's scope.
    injectSyncManager(instance, syncManagerProvider.get());
  }

  /**
   * Works only from this package, because syncManager has package-level access.
   */
  public static void injectSyncManager(VerifyBinsFragment instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }
}

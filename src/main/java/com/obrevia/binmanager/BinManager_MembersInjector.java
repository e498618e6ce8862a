/*
 * Sets the workerFactory field of a BinManager from a provider of HiltWorkerFactory stored at
 * construction. injectMembers fetches a factory only when called and passes it to the static
 * injectWorkerFactory. Callers that already hold a factory can call injectWorkerFactory directly.
 */
package com.obrevia.binmanager;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BinManager_MembersInjector implements MembersInjector<BinManager> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public BinManager_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<BinManager> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new BinManager_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(BinManager instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(BinManager instance, HiltWorkerFactory workerFactory) {
    // Plain field assignment from another class, so workerFactory on BinManager cannot be private
    // for this to compile.
    instance.workerFactory = workerFactory;
  }
}

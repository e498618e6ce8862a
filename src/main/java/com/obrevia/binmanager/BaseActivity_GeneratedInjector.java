/*
 * Declares the single method through which a component injects a BaseActivity.
 */
package com.obrevia.binmanager;

/**
 * Injects {@link com.obrevia.binmanager.BaseActivity}
 */
public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity uncheckedActivity);
}

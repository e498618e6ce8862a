package com.obrevia.binmanager.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects the activity's fields once a context exists, before AddNewBinActivity.onCreate uses them.
 */
public abstract class Hilt_AddNewBinActivity extends ScannerActivity {
  private boolean injected = false;

  Hilt_AddNewBinActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((AddNewBinActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAddNewBinActivity(UnsafeCasts.<AddNewBinActivity>unsafeCast(this));
    }
  }
}

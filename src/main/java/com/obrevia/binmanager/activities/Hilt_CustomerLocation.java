/*
 * Injects the activity's dependencies as soon as it has a context, through the component held by
 * the activity. The listener is registered in the constructor, so the fields are set during the
 * activity's super.onCreate, before its own setup code runs.
 */
package com.obrevia.binmanager.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obrevia.binmanager.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_CustomerLocation extends BaseActivity {
  private boolean injected = false;

  Hilt_CustomerLocation() {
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
    // The flag makes every call after the first do nothing, so the fields are assigned only once
    // per activity instance.
    if (!injected) {
      injected = true;
      ((CustomerLocation_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCustomerLocation(UnsafeCasts.<CustomerLocation>unsafeCast(this));
    }
  }
}

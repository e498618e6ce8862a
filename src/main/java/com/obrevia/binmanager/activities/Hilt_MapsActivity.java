package com.obrevia.binmanager.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obrevia.binmanager.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects the activity's fields once a context exists, before MapsActivity.onCreate uses them.
 */
public abstract class Hilt_MapsActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_MapsActivity() {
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
      ((MapsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectMapsActivity(UnsafeCasts.<MapsActivity>unsafeCast(this));
    }
  }
}

/*
 * Base for ExternalDevicesActivity that runs field injection once the activity's context becomes
 * available. It casts itself to the component holder and calls the activity injector on that
 * component.
 */
package com.obrevia.binmanager.activities.external_devices_screen;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obrevia.binmanager.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ExternalDevicesActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_ExternalDevicesActivity() {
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
    // The flag makes injection run at most once per instance, however many times inject() is
    // reached.
    if (!injected) {
      injected = true;
      ((ExternalDevicesActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Hilt_ExternalDevicesActivity>unsafeCast(this)).generatedComponent()).injectExternalDevicesActivity(UnsafeCasts.<ExternalDevicesActivity>unsafeCast(this));
    }
  }
}

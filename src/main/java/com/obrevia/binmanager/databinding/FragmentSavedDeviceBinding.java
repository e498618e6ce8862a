/*
 * Holds no view fields for fragment_saved_device and offers only bind overloads, which cast the
 * result of ViewDataBinding.bind for that layout. There is no inflate factory, so callers must
 * inflate the view themselves.
 */
package com.obrevia.binmanager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;

/**
 * Holder for fragment_saved_device, a layout with no bound views.
 */
public abstract class FragmentSavedDeviceBinding extends ViewDataBinding {
  /**
   * The subclass passes a local field count of 0.
   */
  protected FragmentSavedDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentSavedDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSavedDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // This assumes view is the root of a fragment_saved_device layout.
    return (FragmentSavedDeviceBinding)bind(component, view, R.layout.fragment_saved_device);
  }
}

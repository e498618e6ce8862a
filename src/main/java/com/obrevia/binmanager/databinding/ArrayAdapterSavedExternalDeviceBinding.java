/*
 * Declares the binding for the array_adapter_saved_external_device layout: an icon-and-name row
 * like the live device row, but with a plain String as its bindable device. Every static factory
 * ends in ViewDataBinding.inflateInternal or in the base bind with this layout's id. The overloads
 * without a component supply DataBindingUtil's default one. The subclass implements setDevice,
 * which stores the string and schedules the rebind that fills tvDeviceName.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;

public abstract class ArrayAdapterSavedExternalDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imIcon;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Holds the last string passed to setDevice, and is null until then.
   */
  @Bindable
  protected String mDevice;

  protected ArrayAdapterSavedExternalDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imIcon, TextView tvDeviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imIcon = imIcon;
    this.tvDeviceName = tvDeviceName;
  }

  /**
   * null is accepted; the next rebind then sets the label's text to null.
   */
  public abstract void setDevice(@Nullable String device);

  @Nullable
  public String getDevice() {
    return mDevice;
  }

  @NonNull
  public static ArrayAdapterSavedExternalDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so this overload matches the four-argument one apart from
    // that argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.array_adapter_saved_external_device, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static ArrayAdapterSavedExternalDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id, so ViewDataBinding creates the binding that belongs to this layout.
    return ViewDataBinding.<ArrayAdapterSavedExternalDeviceBinding>inflateInternal(inflater, R.layout.array_adapter_saved_external_device, root, attachToRoot, component);
  }

  @NonNull
  public static ArrayAdapterSavedExternalDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.array_adapter_saved_external_device, null, false, component)
   */
  @Deprecated
  @NonNull
  public static ArrayAdapterSavedExternalDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with parent null and attach false, so the caller must add the root to a
    // parent.
    return ViewDataBinding.<ArrayAdapterSavedExternalDeviceBinding>inflateInternal(inflater, R.layout.array_adapter_saved_external_device, null, false, component);
  }

  @NonNull
  public static ArrayAdapterSavedExternalDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  @NonNull
  public static ArrayAdapterSavedExternalDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from array_adapter_saved_external_device, because
    // the base bind chooses the binding by layout id.
    return (ArrayAdapterSavedExternalDeviceBinding)bind(component, view, R.layout.array_adapter_saved_external_device);
  }
}

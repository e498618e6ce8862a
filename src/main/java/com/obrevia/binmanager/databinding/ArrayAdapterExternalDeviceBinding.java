/*
 * Declares the data-binding contract for the array_adapter_external_device layout: an icon view, a
 * device-name label and a bindable CBluetoothDevice held in mDevice. Every static inflate and bind
 * method ends in ViewDataBinding with this layout's id, and that call creates the concrete
 * binding. The shorter overloads only add DataBindingUtil's default component. Subclasses
 * implement setDevice, which turns a new device into view updates; getDevice returns the last
 * value stored.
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
import com.obrevia.binmanager.bluetooth.data.CBluetoothDevice;

public abstract class ArrayAdapterExternalDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imIcon;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Written only through setDevice in the subclass. It stays null until a device is set, and
   * getDevice returns it unchanged.
   */
  @Bindable
  protected CBluetoothDevice mDevice;

  protected ArrayAdapterExternalDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imIcon, TextView tvDeviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imIcon = imIcon;
    this.tvDeviceName = tvDeviceName;
  }

  /**
   * Implementations store the device, mark it dirty and request a rebind. A null device is
   * accepted.
   */
  public abstract void setDevice(@Nullable CBluetoothDevice device);

  @Nullable
  public CBluetoothDevice getDevice() {
    return mDevice;
  }

  @NonNull
  public static ArrayAdapterExternalDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so this overload behaves like the four-argument one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.array_adapter_external_device, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static ArrayAdapterExternalDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it. attachToRoot has
    // the usual LayoutInflater meaning.
    return ViewDataBinding.<ArrayAdapterExternalDeviceBinding>inflateInternal(inflater, R.layout.array_adapter_external_device, root, attachToRoot, component);
  }

  @NonNull
  public static ArrayAdapterExternalDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.array_adapter_external_device, null, false, component)
   */
  @Deprecated
  @NonNull
  public static ArrayAdapterExternalDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ArrayAdapterExternalDeviceBinding>inflateInternal(inflater, R.layout.array_adapter_external_device, null, false, component);
  }

  @NonNull
  public static ArrayAdapterExternalDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  @NonNull
  public static ArrayAdapterExternalDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from array_adapter_external_device, because the base
    // bind chooses the binding by that layout id.
    return (ArrayAdapterExternalDeviceBinding)bind(component, view, R.layout.array_adapter_external_device);
  }
}

/*
 * Declares the typed view fields for fragment_external_devices and the static factories that
 * produce them. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or bind,
 * passing R.layout.fragment_external_devices. The concrete subclass fills the four final fields
 * through the protected constructor. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.binmanager.R;

/**
 * Base binding for fragment_external_devices: the scan button, the connected-device row, the
 * progress bar and the list of found devices.
 */
public abstract class FragmentExternalDevicesBinding extends ViewDataBinding {
  @NonNull
  public final Button btnScan;

  @NonNull
  public final TextView connectedDeviceItem;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RecyclerView rvFoundDevices;

  /**
   * Each field is set exactly once, here. The subclass passes views in this parameter order, so
   * reordering the parameters means reordering its casts as well.
   */
  protected FragmentExternalDevicesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnScan, TextView connectedDeviceItem, ProgressBar pb,
      RecyclerView rvFoundDevices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScan = btnScan;
    this.connectedDeviceItem = connectedDeviceItem;
    this.pb = pb;
    this.rvFoundDevices = rvFoundDevices;
  }

  @NonNull
  public static FragmentExternalDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, passing true for attachToRoot adds the new view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExternalDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentExternalDevicesBinding>inflateInternal(inflater, R.layout.fragment_external_devices, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExternalDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExternalDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is not attached to any container.
    return ViewDataBinding.<FragmentExternalDevicesBinding>inflateInternal(inflater, R.layout.fragment_external_devices, null, false, component);
  }

  @NonNull
  public static FragmentExternalDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExternalDevicesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a fragment_external_devices layout.
    return (FragmentExternalDevicesBinding)bind(component, view, R.layout.fragment_external_devices);
  }
}

/*
 * Declares the data-binding holder for the Bluetooth devices layout: a scan button, a footer, and
 * paired and new device sections, each with a text view, a list view and a relative layout. Like
 * the add-second-chip-code holder, it is abstract. Its static inflate and bind methods delegate to
 * ViewDataBinding with the fragment_bluetooth_devices layout ID. The variants without a component
 * argument pass DataBindingUtil's default component. All fields are set once in the constructor.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;

public abstract class FragmentBluetoothDevicesBinding extends ViewDataBinding {
  @NonNull
  public final Button btnScan;

  @NonNull
  public final TextView ftvNewDevices;

  @NonNull
  public final TextView ftvPairedDevices;

  @NonNull
  public final ListView lvNewDevices;

  @NonNull
  public final ListView lvPairedDevices;

  @NonNull
  public final RelativeLayout rlFooter;

  @NonNull
  public final RelativeLayout rlNewDevices;

  @NonNull
  public final RelativeLayout rlPairedDevices;

  /**
   * The parameters after _localFieldCount follow the field declaration order. A subclass must pass
   * the views in exactly this order, or fields whose types match, such as lvNewDevices and
   * lvPairedDevices, would be swapped with no error.
   */
  protected FragmentBluetoothDevicesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnScan, TextView ftvNewDevices, TextView ftvPairedDevices,
      ListView lvNewDevices, ListView lvPairedDevices, RelativeLayout rlFooter,
      RelativeLayout rlNewDevices, RelativeLayout rlPairedDevices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScan = btnScan;
    this.ftvNewDevices = ftvNewDevices;
    this.ftvPairedDevices = ftvPairedDevices;
    this.lvNewDevices = lvNewDevices;
    this.lvPairedDevices = lvPairedDevices;
    this.rlFooter = rlFooter;
    this.rlNewDevices = rlNewDevices;
    this.rlPairedDevices = rlPairedDevices;
  }

  @NonNull
  public static FragmentBluetoothDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBluetoothDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBluetoothDevicesBinding>inflateInternal(inflater, R.layout.fragment_bluetooth_devices, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBluetoothDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBluetoothDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false yields a detached tree with no container layout params.
    return ViewDataBinding.<FragmentBluetoothDevicesBinding>inflateInternal(inflater, R.layout.fragment_bluetooth_devices, null, false, component);
  }

  @NonNull
  public static FragmentBluetoothDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBluetoothDevicesBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentBluetoothDevicesBinding)bind(component, view, R.layout.fragment_bluetooth_devices);
  }
}

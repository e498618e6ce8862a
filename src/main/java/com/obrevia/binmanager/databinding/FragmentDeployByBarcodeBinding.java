/*
 * Abstract binding for the barcode deployment fragment. The constructor stores six final widget
 * references once, and static factories create instances. The overloads without a component fill
 * in DataBindingUtil's default and call the deprecated ones, which inflate or bind
 * R.layout.fragment_deploy_by_barcode through ViewDataBinding.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;

/**
 * Base binding for fragment_deploy_by_barcode: the barcode and RFID fields and the save, report and send buttons.
 */
public abstract class FragmentDeployByBarcodeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnScanBarCode;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button btnSendReport;

  @NonNull
  public final EditText etBarCode;

  @NonNull
  public final EditText etRfidCode;

  /**
   * Takes the widgets positionally; a subclass must match each argument to its field, since the
   * four Buttons share one type and a swap would go unnoticed.
   */
  protected FragmentDeployByBarcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, Button btnScanBarCode, Button btnSend, Button btnSendReport, EditText etBarCode, EditText etRfidCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.btnScanBarCode = btnScanBarCode;
    this.btnSend = btnSend;
    this.btnSendReport = btnSendReport;
    this.etBarCode = etBarCode;
    this.etRfidCode = etRfidCode;
  }

  /**
   * attachToRoot decides whether the inflated tree is added to root or root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentDeployByBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeployByBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches inflateInternal with this layout id.
    return ViewDataBinding.<FragmentDeployByBarcodeBinding>inflateInternal(inflater, R.layout.fragment_deploy_by_barcode, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent container.
   */
  @NonNull
  public static FragmentDeployByBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeployByBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDeployByBarcodeBinding>inflateInternal(inflater, R.layout.fragment_deploy_by_barcode, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_deploy_by_barcode.
   */
  @NonNull
  public static FragmentDeployByBarcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeployByBarcodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the runtime maps this layout id to the concrete subclass.
    return (FragmentDeployByBarcodeBinding)bind(component, view, R.layout.fragment_deploy_by_barcode);
  }
}

/*
 * Abstract binding for the onsite audit edit fragment. The constructor stores twelve final widget
 * references once: two header texts, three code fields with their scan buttons, two type spinners,
 * and Cancel and Save. The overloads without a component fill in DataBindingUtil's default and
 * call the deprecated ones, which inflate or bind R.layout.fragment_edit_onsite_audit through
 * ViewDataBinding. Callers hold this abstract type, while the runtime supplies the concrete
 * subclass registered for the layout.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;

/**
 * Base binding for fragment_edit_onsite_audit: the same fields as activity_add_new_bin, used to edit a stored bin.
 */
public abstract class FragmentEditOnsiteAuditBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnScanBarCode;

  @NonNull
  public final Button btnScanRefidOne;

  @NonNull
  public final Button btnScanRefidTwo;

  /**
   * etBarcode, etRfid1 and etRfid2 each pair with the scan button of the same role above.
   */
  @NonNull
  public final EditText etBarcode;

  @NonNull
  public final EditText etRfid1;

  @NonNull
  public final EditText etRfid2;

  /**
   * Each spinner's selected item is whatever object its adapter holds.
   */
  @NonNull
  public final Spinner spBinType;

  @NonNull
  public final Spinner spWasteType;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvCustomerNumber;

  /**
   * Takes the widgets positionally; five Buttons and three EditTexts share types, so a swapped
   * argument would still compile and wire the wrong widget.
   */
  protected FragmentEditOnsiteAuditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnSave, Button btnScanBarCode, Button btnScanRefidOne, Button btnScanRefidTwo, EditText etBarcode, EditText etRfid1, EditText etRfid2, Spinner spBinType, Spinner spWasteType, TextView tvCustomerName, TextView tvCustomerNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.btnScanBarCode = btnScanBarCode;
    this.btnScanRefidOne = btnScanRefidOne;
    this.btnScanRefidTwo = btnScanRefidTwo;
    this.etBarcode = etBarcode;
    this.etRfid1 = etRfid1;
    this.etRfid2 = etRfid2;
    this.spBinType = spBinType;
    this.spWasteType = spWasteType;
    this.tvCustomerName = tvCustomerName;
    this.tvCustomerNumber = tvCustomerNumber;
  }

  /**
   * With attachToRoot true the tree joins root; with false root only lends layout parameters.
   */
  @NonNull
  public static FragmentEditOnsiteAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditOnsiteAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths pass this layout id to inflateInternal.
    return ViewDataBinding.<FragmentEditOnsiteAuditBinding>inflateInternal(inflater, R.layout.fragment_edit_onsite_audit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent container.
   */
  @NonNull
  public static FragmentEditOnsiteAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditOnsiteAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditOnsiteAuditBinding>inflateInternal(inflater, R.layout.fragment_edit_onsite_audit, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_edit_onsite_audit.
   */
  @NonNull
  public static FragmentEditOnsiteAuditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditOnsiteAuditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the runtime returning the concrete subclass for this layout id.
    return (FragmentEditOnsiteAuditBinding)bind(component, view, R.layout.fragment_edit_onsite_audit);
  }
}

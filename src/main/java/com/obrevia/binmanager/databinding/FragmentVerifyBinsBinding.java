/*
 * Exposes the views of fragment_verify_bins as public final fields and offers static inflate and
 * bind entry points. A subclass constructor, picked for this layout by the data binding runtime,
 * fills the fields. Each overload without a component argument forwards to its deprecated sibling
 * with DataBindingUtil.getDefaultComponent(). Every path therefore ends in
 * ViewDataBinding.inflateInternal or the framework bind, both keyed by
 * R.layout.fragment_verify_bins. Callers only ever receive the abstract type and never construct
 * it directly.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;

/**
 * Base binding for fragment_verify_bins: lookup mode switches, the bin's codes and customer, the type spinners and the two bottom bars.
 */
public abstract class FragmentVerifyBinsBinding extends ViewDataBinding {
  @NonNull
  public final TextView customerInformation;

  @NonNull
  public final Button exitButton1;

  @NonNull
  public final Button exitButton2;

  @NonNull
  public final TextView firstRFID;

  @NonNull
  public final LinearLayout rlBottom1;

  @NonNull
  public final LinearLayout rlBottom2;

  @NonNull
  public final EditText secondEditRFID;

  @NonNull
  public final TextView secondScan;

  @NonNull
  public final TextView switchBarcode;

  @NonNull
  public final TextView switchRFID;

  @NonNull
  public final TextView tvFirstRfidTitle;

  @NonNull
  public final Spinner typesSpinner;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final Spinner wasteSpinner;

  /**
   * Fields are assigned purely by position, so the subclass must pass its casts in exactly this
   * order. Many parameters share a type (six TextViews, three Buttons, two Spinners), so a swapped
   * argument would still compile and bind the wrong view. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected FragmentVerifyBinsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView customerInformation, Button exitButton1, Button exitButton2, TextView firstRFID, LinearLayout rlBottom1, LinearLayout rlBottom2, EditText secondEditRFID, TextView secondScan, TextView switchBarcode, TextView switchRFID, TextView tvFirstRfidTitle, Spinner typesSpinner, Button updateButton, Spinner wasteSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customerInformation = customerInformation;
    this.exitButton1 = exitButton1;
    this.exitButton2 = exitButton2;
    this.firstRFID = firstRFID;
    this.rlBottom1 = rlBottom1;
    this.rlBottom2 = rlBottom2;
    this.secondEditRFID = secondEditRFID;
    this.secondScan = secondScan;
    this.switchBarcode = switchBarcode;
    this.switchRFID = switchRFID;
    this.tvFirstRfidTitle = tvFirstRfidTitle;
    this.typesSpinner = typesSpinner;
    this.updateButton = updateButton;
    this.wasteSpinner = wasteSpinner;
  }

  @NonNull
  public static FragmentVerifyBinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout parameters for the inflated tree and, when attachToRoot is true,
    // also receives it as a child. A binding is returned in both cases.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVerifyBinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVerifyBinsBinding>inflateInternal(inflater, R.layout.fragment_verify_bins, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVerifyBinsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container to resolve its layout attributes against.
    // Use the three-argument form when the view will be placed in a known ViewGroup.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVerifyBinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVerifyBinsBinding>inflateInternal(inflater, R.layout.fragment_verify_bins, null, false, component);
  }

  @NonNull
  public static FragmentVerifyBinsBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVerifyBinsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentVerifyBinsBinding)bind(component, view, R.layout.fragment_verify_bins);
  }
}

/*
 * Exposes the thirteen views of fragment_onsite_audit as final fields, and provides the static
 * factories that create the binding. Every inflate and bind overload resolves to
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_onsite_audit. The overloads
 * without a component add DataBindingUtil.getDefaultComponent(). The concrete subclass fills all
 * the fields through the protected constructor in one call, so callers receive them already set.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;

/**
 * Base binding for fragment_onsite_audit: three search fields, the customer and bin lists and the two bottom bars.
 */
public abstract class FragmentOnsiteAuditBinding extends ViewDataBinding {
  /**
   * This and the next three fields are Buttons; btnSwitchKeyboard is an ImageButton.
   */
  @NonNull
  public final Button btAddNewBin;

  @NonNull
  public final Button btnNavigateToCustomer;

  @NonNull
  public final Button btnNewSearch1;

  @NonNull
  public final Button btnNewSearch2;

  @NonNull
  public final ImageButton btnSwitchKeyboard;

  /**
   * The three EditText fields are separate inputs; each one is its own view.
   */
  @NonNull
  public final EditText etCustomerAddress;

  @NonNull
  public final EditText etCustomerName;

  @NonNull
  public final EditText etCustomerNumber;

  /**
   * lvBinData and lvCustomers are distinct ListViews, taken from slots 7 and 6 respectively.
   */
  @NonNull
  public final ListView lvBinData;

  @NonNull
  public final ListView lvCustomers;

  /**
   * rlBottom1 and rlBottom2 are LinearLayouts, while rlCustomerNumber is a RelativeLayout; each
   * cast must match the view type in the layout.
   */
  @NonNull
  public final LinearLayout rlBottom1;

  @NonNull
  public final LinearLayout rlBottom2;

  @NonNull
  public final RelativeLayout rlCustomerNumber;

  /**
   * Parameters are ordered by field name, not by position in the layout. The subclass has to pass
   * its slots in exactly this order.
   */
  protected FragmentOnsiteAuditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btAddNewBin, Button btnNavigateToCustomer, Button btnNewSearch1, Button btnNewSearch2, ImageButton btnSwitchKeyboard, EditText etCustomerAddress, EditText etCustomerName, EditText etCustomerNumber, ListView lvBinData, ListView lvCustomers, LinearLayout rlBottom1, LinearLayout rlBottom2, RelativeLayout rlCustomerNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAddNewBin = btAddNewBin;
    this.btnNavigateToCustomer = btnNavigateToCustomer;
    this.btnNewSearch1 = btnNewSearch1;
    this.btnNewSearch2 = btnNewSearch2;
    this.btnSwitchKeyboard = btnSwitchKeyboard;
    this.etCustomerAddress = etCustomerAddress;
    this.etCustomerName = etCustomerName;
    this.etCustomerNumber = etCustomerNumber;
    this.lvBinData = lvBinData;
    this.lvCustomers = lvCustomers;
    this.rlBottom1 = rlBottom1;
    this.rlBottom2 = rlBottom2;
    this.rlCustomerNumber = rlCustomerNumber;
  }

  @NonNull
  public static FragmentOnsiteAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This forwards to the deprecated overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnsiteAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root, as with LayoutInflater.
    return ViewDataBinding.<FragmentOnsiteAuditBinding>inflateInternal(inflater, R.layout.fragment_onsite_audit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnsiteAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnsiteAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and the view is not attached.
    return ViewDataBinding.<FragmentOnsiteAuditBinding>inflateInternal(inflater, R.layout.fragment_onsite_audit, null, false, component);
  }

  @NonNull
  public static FragmentOnsiteAuditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnsiteAuditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This assumes view is the root of a fragment_onsite_audit layout.
    return (FragmentOnsiteAuditBinding)bind(component, view, R.layout.fragment_onsite_audit);
  }
}

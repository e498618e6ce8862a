/*
 * Binds the sort dialog layout, which has thirteen named children: three buttons, three text
 * inputs for customer address, ID and name, three text views, a results list, a centre frame and
 * two relative layouts. inflate creates the view tree from the layout and passes its root to bind.
 * bind resolves every child before building the instance, so a caller never holds a binding with
 * some views missing. The fields never change after construction, and getRoot returns the
 * LinearLayout root.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevia.binmanager.R;

public final class DialogSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnSwitchKeyboard;

  @NonNull
  public final EditText etCustomerAddress;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etName;

  @NonNull
  public final FrameLayout flCenter;

  /**
   * The results list; this binding only exposes it and does not fill it with items.
   */
  @NonNull
  public final ListView lvResults;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlCustomerNumber;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCustomerId;

  @NonNull
  public final TextView tvCustomerName;

  /**
   * Takes the root and the thirteen views in the same order as the fields are declared, which is
   * also ascending order of ID name.
   */
  private DialogSortBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull Button btnSwitchKeyboard,
      @NonNull EditText etCustomerAddress, @NonNull EditText etId, @NonNull EditText etName,
      @NonNull FrameLayout flCenter, @NonNull ListView lvResults,
      @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout rlCustomerNumber,
      @NonNull TextView tvAddress, @NonNull TextView tvCustomerId,
      @NonNull TextView tvCustomerName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.btnSwitchKeyboard = btnSwitchKeyboard;
    this.etCustomerAddress = etCustomerAddress;
    this.etId = etId;
    this.etName = etName;
    this.flCenter = flCenter;
    this.lvResults = lvResults;
    this.rlBottom = rlBottom;
    this.rlCustomerNumber = rlCustomerNumber;
    this.tvAddress = tvAddress;
    this.tvCustomerId = tvCustomerId;
    this.tvCustomerName = tvCustomerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree whose root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets layout params suited to parent
    // while the returned view stays the dialog root rather than parent.
    View root = inflater.inflate(R.layout.dialog_sort, parent, false);
    // addView on a null parent throws, so a true attachToParent needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // The thirteen lookups run in ascending order of ID name, each recording its ID before
    // searching. With lv_results and tv_address both missing, the break happens at lv_results and
    // the message names it.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_switch_keyboard;
      Button btnSwitchKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchKeyboard == null) {
        break missingId;
      }

      id = R.id.et_customer_address;
      EditText etCustomerAddress = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerAddress == null) {
        break missingId;
      }

      id = R.id.et_id;
      EditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.fl_center;
      FrameLayout flCenter = ViewBindings.findChildViewById(rootView, id);
      if (flCenter == null) {
        break missingId;
      }

      id = R.id.lv_results;
      // The widget in the layout must be a ListView, because the assignment casts whatever view
      // carries lv_results.
      ListView lvResults = ViewBindings.findChildViewById(rootView, id);
      if (lvResults == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_customer_number;
      RelativeLayout rlCustomerNumber = ViewBindings.findChildViewById(rootView, id);
      if (rlCustomerNumber == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_customer_id;
      TextView tvCustomerId = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerId == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views; the root cast still throws
      // ClassCastException if the root is not a LinearLayout.
      return new DialogSortBinding((LinearLayout) rootView, btnCancel, btnOk, btnSwitchKeyboard,
          etCustomerAddress, etId, etName, flCenter, lvResults, rlBottom, rlCustomerNumber,
          tvAddress, tvCustomerId, tvCustomerName);
    }
    // getResourceName gives the full package:type/entry form of the ID, so the message shows a
    // readable name rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

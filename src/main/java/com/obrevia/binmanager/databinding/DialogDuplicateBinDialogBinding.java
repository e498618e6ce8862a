/*
 * Binds the dialog_duplicate_bin_dialog layout to typed references: cancel and replace buttons, a
 * centre FrameLayout, a bottom RelativeLayout, and four TextViews for a header and a customer's
 * name, number and address. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required child by id in a fixed order and builds the binding only when all
 * eight are found. The constructor is private, so bind is the one path to an instance, and each
 * field is final and set once there.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevia.binmanager.R;

public final class DialogDuplicateBinDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from the cast in bind, so the layout's top-level view must be a
   * LinearLayout or bind fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnReplace;

  @NonNull
  public final FrameLayout flCenter;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvCustomerAddress;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvCustomerNumber;

  @NonNull
  public final TextView tvHeaderText;

  private DialogDuplicateBinDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnReplace, @NonNull FrameLayout flCenter,
      @NonNull RelativeLayout rlBottom, @NonNull TextView tvCustomerAddress,
      @NonNull TextView tvCustomerName, @NonNull TextView tvCustomerNumber,
      @NonNull TextView tvHeaderText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnReplace = btnReplace;
    this.flCenter = flCenter;
    this.rlBottom = rlBottom;
    this.tvCustomerAddress = tvCustomerAddress;
    this.tvCustomerName = tvCustomerName;
    this.tvCustomerNumber = tvCustomerNumber;
    this.tvHeaderText = tvHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDuplicateBinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build the root's layout params from, so its
    // layout_ attributes take effect only once a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDuplicateBinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but not attached so the inflater can still derive layout params from
    // it. Attaching happens below, so attachToParent true needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.dialog_duplicate_bin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDuplicateBinDialogBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Setting id before each lookup lets a break carry the failing id out. With btn_cancel found
      // and btn_replace absent, id is R.id.btn_replace and the checks from fl_center on never run.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_replace;
      Button btnReplace = ViewBindings.findChildViewById(rootView, id);
      if (btnReplace == null) {
        break missingId;
      }

      id = R.id.fl_center;
      FrameLayout flCenter = ViewBindings.findChildViewById(rootView, id);
      if (flCenter == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.tv_customer_address;
      TextView tvCustomerAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAddress == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_customer_number;
      TextView tvCustomerNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerNumber == null) {
        break missingId;
      }

      id = R.id.tv_header_text;
      TextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      return new DialogDuplicateBinDialogBinding((LinearLayout) rootView, btnCancel, btnReplace,
          flCenter, rlBottom, tvCustomerAddress, tvCustomerName, tvCustomerNumber, tvHeaderText);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the set-chipcode dialog layout, exposing its cancel and set-chipcode buttons and a bottom
 * LinearLayout under a LinearLayout root. The constructor is private, so instances come only from
 * bind, either directly or through inflate. bind checks the three IDs in order and throws if any
 * is absent.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevia.binmanager.R;

public final class DialogSetChipcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSetchipcode;

  @NonNull
  public final LinearLayout rlBottom;

  /**
   * Stores views that bind has already validated; it performs no checks of its own.
   */
  private DialogSetChipcodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSetchipcode, @NonNull LinearLayout rlBottom) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSetchipcode = btnSetchipcode;
    this.rlBottom = rlBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetChipcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflating with no parent and no attachment, which leaves the root without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetChipcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_set_chipcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetChipcodeBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // The three lookups share one label, and the first null breaks out with id set to that view's
    // ID; for example, a missing btn_setchipcode stops the search before rl_bottom is tried.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_setchipcode;
      Button btnSetchipcode = ViewBindings.findChildViewById(rootView, id);
      if (btnSetchipcode == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      return new DialogSetChipcodeBinding((LinearLayout) rootView, btnCancel, btnSetchipcode,
          rlBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

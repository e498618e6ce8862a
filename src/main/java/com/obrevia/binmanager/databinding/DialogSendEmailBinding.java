/*
 * Gives typed access to the send-email dialog's views: the email address field, the send button
 * and the bottom layout, all under a LinearLayout root. inflate produces the view tree and hands
 * it to bind. bind must find all three children or it throws with the name of the missing one, so
 * there is no partial binding.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevia.binmanager.R;

public final class DialogSendEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etEmailAddress;

  @NonNull
  public final RelativeLayout rlBottom;

  private DialogSendEmailBinding(@NonNull LinearLayout rootView, @NonNull Button btnSend,
      @NonNull EditText etEmailAddress, @NonNull RelativeLayout rlBottom) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etEmailAddress = etEmailAddress;
    this.rlBottom = rlBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater apply the root's layout params for that container
    // without adding the root to it.
    View root = inflater.inflate(R.layout.dialog_send_email, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendEmailBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // The search order is btn_send, et_email_address, rl_bottom; a layout lacking only the address
    // field reports et_email_address.
    missingId: {
      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_email_address;
      EditText etEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (etEmailAddress == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      // Only reached once all three lookups succeeded, so every field of the new instance is
      // non-null.
      return new DialogSendEmailBinding((LinearLayout) rootView, btnSend, etEmailAddress,
          rlBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_fragment_connectivity layout: a save button, a RadioGroup with three
 * RadioButtons, and a bottom RelativeLayout under a LinearLayout root. The inflate overloads
 * create the tree and defer to bind. bind checks the six required views in order, stops at the
 * first one absent and throws with its resource name. The binding holds only these final
 * references, fixed at construction, and no logic beyond the lookup.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevia.binmanager.R;

public final class DialogFragmentConnectivityBinding implements ViewBinding {
  /**
   * Backs getRoot. bind casts the supplied view to LinearLayout, so the layout root must keep that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RadioButton rbNon;

  @NonNull
  public final RadioButton rbRfidLf;

  @NonNull
  public final RadioButton rbWithoutScanner;

  @NonNull
  public final RadioGroup rgConnectivity;

  @NonNull
  public final RelativeLayout rlBottom;

  private DialogFragmentConnectivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSave, @NonNull RadioButton rbNon, @NonNull RadioButton rbRfidLf,
      @NonNull RadioButton rbWithoutScanner, @NonNull RadioGroup rgConnectivity,
      @NonNull RelativeLayout rlBottom) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.rbNon = rbNon;
    this.rbRfidLf = rbRfidLf;
    this.rbWithoutScanner = rbWithoutScanner;
    this.rgConnectivity = rgConnectivity;
    this.rlBottom = rlBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentConnectivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentConnectivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root params that fit that parent.
    // attachToParent true requires parent to be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_fragment_connectivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentConnectivityBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run in field order. If rb_rfid_lf is missing, btn_save and rb_non are found, id
      // holds R.id.rb_rfid_lf, and the exception names it even when later views are absent too.
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.rb_non;
      RadioButton rbNon = ViewBindings.findChildViewById(rootView, id);
      if (rbNon == null) {
        break missingId;
      }

      id = R.id.rb_rfid_lf;
      RadioButton rbRfidLf = ViewBindings.findChildViewById(rootView, id);
      if (rbRfidLf == null) {
        break missingId;
      }

      id = R.id.rb_without_scanner;
      RadioButton rbWithoutScanner = ViewBindings.findChildViewById(rootView, id);
      if (rbWithoutScanner == null) {
        break missingId;
      }

      // The group is checked on its own id, so finding all three buttons does not spare the layout
      // from needing rg_connectivity as well.
      id = R.id.rg_connectivity;
      RadioGroup rgConnectivity = ViewBindings.findChildViewById(rootView, id);
      if (rgConnectivity == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      return new DialogFragmentConnectivityBinding((LinearLayout) rootView, btnSave, rbNon,
          rbRfidLf, rbWithoutScanner, rgConnectivity, rlBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

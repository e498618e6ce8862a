/*
 * Binds the dialog_get_new_location layout: a LinearLayout root holding yes and no buttons, a
 * centre FrameLayout and a bottom RelativeLayout. Callers get an instance through inflate, which
 * builds the tree and passes the root to bind, or through bind on an existing tree. bind requires
 * all four children and reports the first absent one by resource name.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevia.binmanager.R;

public final class DialogGetNewLocationBinding implements ViewBinding {
  /**
   * Backs getRoot. bind casts the given view to LinearLayout, which fails with a
   * ClassCastException for any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final FrameLayout flCenter;

  @NonNull
  public final RelativeLayout rlBottom;

  private DialogGetNewLocationBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
      @NonNull Button btnYes, @NonNull FrameLayout flCenter, @NonNull RelativeLayout rlBottom) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.flCenter = flCenter;
    this.rlBottom = rlBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetNewLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no params until a caller adds
    // the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetNewLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true dereferences parent in addView, so a null parent is only valid with
    // false.
    View root = inflater.inflate(R.layout.dialog_get_new_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetNewLocationBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btn_no;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.fl_center;
      FrameLayout flCenter = ViewBindings.findChildViewById(rootView, id);
      if (flCenter == null) {
        break missingId;
      }

      // Last check. If only rl_bottom is missing, the three earlier lookups succeed and the
      // message names rl_bottom.
      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      return new DialogGetNewLocationBinding((LinearLayout) rootView, btnNo, btnYes, flCenter,
          rlBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_compare_bins layout, a LinearLayout holding a confirm button, a scan-again
 * button and a bottom LinearLayout, to typed fields. The inflate overloads create the tree and
 * pass it to bind. bind returns a binding only if all three children are found by id, and
 * otherwise throws, naming the first one it could not find.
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

public final class DialogCompareBinsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnScanAgain;

  @NonNull
  public final LinearLayout rlBottom;

  private DialogCompareBinsBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull Button btnScanAgain, @NonNull LinearLayout rlBottom) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnScanAgain = btnScanAgain;
    this.rlBottom = rlBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompareBinsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add the root to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompareBinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_compare_bins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompareBinsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id set to the missing view. The order
    // sets which view is reported, so btn_confirm is named first if several are absent.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_scan_again;
      Button btnScanAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnScanAgain == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogCompareBinsBinding((LinearLayout) rootView, btnConfirm, btnScanAgain,
          rlBottom);
    }
    // getResourceName gives the readable resource name of the first missing id for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

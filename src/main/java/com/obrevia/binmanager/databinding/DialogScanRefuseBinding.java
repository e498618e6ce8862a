/*
 * Binds the scan-or-refuse dialog layout: a LinearLayout root holding scan and refuse buttons, a
 * note field and a bottom row. Both inflate overloads end in bind. bind resolves the four children
 * in a fixed order and throws a NullPointerException naming the first one absent.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevia.binmanager.R;

public final class DialogScanRefuseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRefuse;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final LinearLayout rlBottom;

  private DialogScanRefuseBinding(@NonNull LinearLayout rootView, @NonNull Button btnRefuse,
      @NonNull Button btnScan, @NonNull EditText etNote, @NonNull LinearLayout rlBottom) {
    this.rootView = rootView;
    this.btnRefuse = btnRefuse;
    this.btnScan = btnScan;
    this.etNote = etNote;
    this.rlBottom = rlBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanRefuseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and the caller must add the returned
    // root wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanRefuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_scan_refuse, parent, false);
    // Attaching here rather than through the inflater keeps the returned view the inflated layout
    // itself and not the parent, so bind always receives the dialog root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanRefuseBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // If btn_scan and et_note are both absent, id is left at btn_scan, because that lookup breaks
    // out first.
    missingId: {
      id = R.id.btn_refuse;
      Button btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.et_note;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      // The bottom row is declared as a LinearLayout in this binding; a different widget under
      // rl_bottom would fail with ClassCastException on this assignment.
      LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      return new DialogScanRefuseBinding((LinearLayout) rootView, btnRefuse, btnScan, etNote,
          rlBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_enter_chip_code layout, a LinearLayout root with one required EditText exposed
 * as etChipCode. inflate builds the tree and hands its root to bind, which throws a
 * NullPointerException naming et_chip_code when that view is absent.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevia.binmanager.R;

public final class DialogEnterChipCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etChipCode;

  private DialogEnterChipCodeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etChipCode) {
    this.rootView = rootView;
    this.etChipCode = etChipCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterChipCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree, and the caller must add getRoot() to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterChipCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.dialog_enter_chip_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterChipCodeBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.et_chip_code;
      EditText etChipCode = ViewBindings.findChildViewById(rootView, id);
      if (etChipCode == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, and any other root type fails
      // with a ClassCastException.
      return new DialogEnterChipCodeBinding((LinearLayout) rootView, etChipCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

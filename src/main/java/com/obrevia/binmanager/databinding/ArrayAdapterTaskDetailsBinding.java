/*
 * Binds the array_adapter_task_details layout, a ConstraintLayout row with one button and four
 * text views, to typed fields. The inflate overloads build the tree and hand it to bind. bind
 * looks up each child by id and builds the binding only when all five are found; otherwise it
 * throws, naming the first missing id.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevia.binmanager.R;

public final class ArrayAdapterTaskDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNotJobDone;

  @NonNull
  public final TextView txtBinWasteTypes;

  @NonNull
  public final TextView txtChipCode;

  @NonNull
  public final TextView txtJobNote;

  @NonNull
  public final TextView txtTaskStatus;

  private ArrayAdapterTaskDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNotJobDone, @NonNull TextView txtBinWasteTypes,
      @NonNull TextView txtChipCode, @NonNull TextView txtJobNote, @NonNull TextView txtTaskStatus) {
    this.rootView = rootView;
    this.btnNotJobDone = btnNotJobDone;
    this.txtBinWasteTypes = txtBinWasteTypes;
    this.txtChipCode = txtChipCode;
    this.txtJobNote = txtJobNote;
    this.txtTaskStatus = txtTaskStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArrayAdapterTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so parent layout params are skipped and the row is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArrayAdapterTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent layout params still apply. When attachToParent is
    // true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.array_adapter_task_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArrayAdapterTaskDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id holding the failing id. The
    // lookups run in a fixed order, so if txtChipCode and txtJobNote are both missing, only
    // txtChipCode is reported.
    missingId: {
      id = R.id.btnNotJobDone;
      Button btnNotJobDone = ViewBindings.findChildViewById(rootView, id);
      if (btnNotJobDone == null) {
        break missingId;
      }

      id = R.id.txtBinWasteTypes;
      TextView txtBinWasteTypes = ViewBindings.findChildViewById(rootView, id);
      if (txtBinWasteTypes == null) {
        break missingId;
      }

      id = R.id.txtChipCode;
      TextView txtChipCode = ViewBindings.findChildViewById(rootView, id);
      if (txtChipCode == null) {
        break missingId;
      }

      id = R.id.txtJobNote;
      TextView txtJobNote = ViewBindings.findChildViewById(rootView, id);
      if (txtJobNote == null) {
        break missingId;
      }

      id = R.id.txtTaskStatus;
      TextView txtTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtTaskStatus == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ArrayAdapterTaskDetailsBinding((ConstraintLayout) rootView, btnNotJobDone,
          txtBinWasteTypes, txtChipCode, txtJobNote, txtTaskStatus);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

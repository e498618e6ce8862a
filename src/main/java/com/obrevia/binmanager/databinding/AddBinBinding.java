/*
 * Binds the add_bin layout to typed fields. inflate builds the view tree from R.layout.add_bin,
 * and bind then finds nine child views by id and passes them to the private constructor together
 * with the root. The root is passed twice, so rootView and widget33 hold the same RelativeLayout.
 * If any required child cannot be found, bind throws rather than returning a binding with some
 * fields unset.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevia.binmanager.R;

public final class AddBinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final EditText etxtNotes;

  @NonNull
  public final EditText etxtQuantity;

  @NonNull
  public final Spinner spBinType;

  @NonNull
  public final Spinner spWasteType;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView txtBinType;

  @NonNull
  public final TextView txtQuantity;

  @NonNull
  public final TextView txtWasteType;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both arguments;
   * changing one reference changes the other.
   */
  @NonNull
  public final RelativeLayout widget33;

  private AddBinBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAdd,
      @NonNull EditText etxtNotes, @NonNull EditText etxtQuantity, @NonNull Spinner spBinType,
      @NonNull Spinner spWasteType, @NonNull TextView tvNotes, @NonNull TextView txtBinType,
      @NonNull TextView txtQuantity, @NonNull TextView txtWasteType,
      @NonNull RelativeLayout widget33) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.etxtNotes = etxtNotes;
    this.etxtQuantity = etxtQuantity;
    this.spBinType = spBinType;
    this.spWasteType = spWasteType;
    this.tvNotes = tvNotes;
    this.txtBinType = txtBinType;
    this.txtQuantity = txtQuantity;
    this.txtWasteType = txtWasteType;
    this.widget33 = widget33;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddBinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params apply and the returned view is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddBinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent still supplies layout params but the view is
    // added only by the explicit addView below. If attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.add_bin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddBinBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id that failed;
    // reaching the return means all nine views were found. The lookup order decides which id is
    // reported: if both btnAdd and etxtNotes are missing, only btnAdd is named.
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.etxtNotes;
      EditText etxtNotes = ViewBindings.findChildViewById(rootView, id);
      if (etxtNotes == null) {
        break missingId;
      }

      id = R.id.etxtQuantity;
      EditText etxtQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etxtQuantity == null) {
        break missingId;
      }

      id = R.id.spBinType;
      Spinner spBinType = ViewBindings.findChildViewById(rootView, id);
      if (spBinType == null) {
        break missingId;
      }

      id = R.id.spWasteType;
      Spinner spWasteType = ViewBindings.findChildViewById(rootView, id);
      if (spWasteType == null) {
        break missingId;
      }

      id = R.id.tv_notes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.txtBinType;
      TextView txtBinType = ViewBindings.findChildViewById(rootView, id);
      if (txtBinType == null) {
        break missingId;
      }

      id = R.id.txtQuantity;
      TextView txtQuantity = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantity == null) {
        break missingId;
      }

      id = R.id.txtWasteType;
      TextView txtWasteType = ViewBindings.findChildViewById(rootView, id);
      if (txtWasteType == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root itself. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout widget33 = (RelativeLayout) rootView;

      return new AddBinBinding((RelativeLayout) rootView, btnAdd, etxtNotes, etxtQuantity,
          spBinType, spWasteType, tvNotes, txtBinType, txtQuantity, txtWasteType, widget33);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

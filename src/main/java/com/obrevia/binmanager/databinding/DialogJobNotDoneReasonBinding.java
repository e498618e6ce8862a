/*
 * Binds the dialog_job_not_done_reason layout: ok and cancel buttons, a centre FrameLayout, a
 * bottom RelativeLayout and a Spinner spReason, under a LinearLayout root. inflate builds the view
 * tree and hands its root to bind. bind looks up the five required children in order and creates
 * the binding only once every one is found. A missing child ends the lookup at once with a
 * NullPointerException carrying that child's resource name.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevia.binmanager.R;

public final class DialogJobNotDoneReasonBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set from the cast in bind, so the layout root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final FrameLayout flCenter;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final Spinner spReason;

  private DialogJobNotDoneReasonBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull FrameLayout flCenter, @NonNull RelativeLayout rlBottom,
      @NonNull Spinner spReason) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.flCenter = flCenter;
    this.rlBottom = rlBottom;
    this.spReason = spReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJobNotDoneReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree that the caller must add to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJobNotDoneReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. Attaching follows only when asked, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_job_not_done_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJobNotDoneReasonBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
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

      // Checked last, so if the spinner alone is absent the four earlier lookups still run and
      // succeed before the break, and the message names sp_reason.
      id = R.id.sp_reason;
      Spinner spReason = ViewBindings.findChildViewById(rootView, id);
      if (spReason == null) {
        break missingId;
      }

      return new DialogJobNotDoneReasonBinding((LinearLayout) rootView, btnCancel, btnOk, flCenter,
          rlBottom, spReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

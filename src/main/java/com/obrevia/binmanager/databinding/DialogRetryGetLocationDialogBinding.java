/*
 * Holds direct references to the six child views of the retry-location dialog layout, plus its
 * root. inflate turns the layout resource into views and passes the root to bind. bind looks up
 * each child by ID and either builds the instance or throws, naming the first ID it could not
 * find. Callers that already have an inflated view can call bind directly. The root must be a
 * LinearLayout, because bind casts it to one before building.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevia.binmanager.R;

public final class DialogRetryGetLocationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TvBodyText;

  @NonNull
  public final Button btnOpenMap;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final FrameLayout flCenter;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvHeaderText;

  private DialogRetryGetLocationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TvBodyText, @NonNull Button btnOpenMap, @NonNull Button btnUpdate,
      @NonNull FrameLayout flCenter, @NonNull RelativeLayout rlBottom,
      @NonNull TextView tvHeaderText) {
    this.rootView = rootView;
    this.TvBodyText = TvBodyText;
    this.btnOpenMap = btnOpenMap;
    this.btnUpdate = btnUpdate;
    this.flCenter = flCenter;
    this.rlBottom = rlBottom;
    this.tvHeaderText = tvHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRetryGetLocationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, so the root's
    // own layout width and height attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRetryGetLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and attaching is done below instead; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_retry_get_location_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRetryGetLocationDialogBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Lookups run in a fixed order, so only the first gap is reported: with both btn_update and
    // rl_bottom absent, the message names btn_update.
    missingId: {
      id = R.id.Tv_body_text;
      TextView TvBodyText = ViewBindings.findChildViewById(rootView, id);
      if (TvBodyText == null) {
        break missingId;
      }

      id = R.id.btn_open_map;
      Button btnOpenMap = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMap == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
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

      id = R.id.tv_header_text;
      TextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even when all six
      // children were found.
      return new DialogRetryGetLocationDialogBinding((LinearLayout) rootView, TvBodyText, btnOpenMap,
          btnUpdate, flCenter, rlBottom, tvHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

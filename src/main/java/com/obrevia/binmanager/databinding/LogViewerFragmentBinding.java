/*
 * Holds the two required children of log_viewer_fragment without the data binding runtime. inflate
 * builds the tree from the layout and hands the root to bind, which finds each child by id. bind
 * then either returns a binding or throws. Instances are only created through bind.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevia.binmanager.R;

/**
 * Holds the views of log_viewer_fragment.
 */
public final class LogViewerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final RecyclerView rvLogs;

  private LogViewerFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnSend,
      @NonNull RecyclerView rvLogs) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.rvLogs = rvLogs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogViewerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogViewerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root rather than the
    // parent; parent still supplies layout parameters. With attachToParent true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.log_viewer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogViewerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so after a break it names the first view not found.
    // btn_send is checked first, so it is the one reported when both are absent.
    missingId: {
      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.rv_logs;
      RecyclerView rvLogs = ViewBindings.findChildViewById(rootView, id);
      if (rvLogs == null) {
        break missingId;
      }

      return new LogViewerFragmentBinding((LinearLayout) rootView, btnSend, rvLogs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

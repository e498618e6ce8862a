/*
 * View binding for the customer_location layout that keeps only the inflated root view, with no
 * references to child views. The inflate overloads inflate the layout without attaching,
 * optionally add it to the parent, and hand the root to bind, which rejects null and wraps it.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrevia.binmanager.R;

public final class CustomerLocationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CustomerLocationBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout root as the returned view; addView then
    // attaches it, so a null parent is only allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.customer_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerLocationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomerLocationBinding(rootView);
  }
}

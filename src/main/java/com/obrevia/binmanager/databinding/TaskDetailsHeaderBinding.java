/*
 * Base type for task_details_header bindings, reached only through the static overloads below.
 * Like the other layouts, overloads without a component pass DataBindingUtil.getDefaultComponent()
 * to the deprecated ones. Those resolve R.layout.task_details_header through inflateInternal or
 * the framework bind.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;

/**
 * Base binding for task_details_header. TaskDetails inflates the header plainly and finds its
 * views by id, so the binding holds only the root.
 */
public abstract class TaskDetailsHeaderBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding. With no fields to set, the subclass passes just the
   * component, the root and a local field count of 0.
   */
  protected TaskDetailsHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TaskDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the header view becomes a child of root; the binding still refers
    // to the header's own root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaskDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskDetailsHeaderBinding>inflateInternal(inflater, R.layout.task_details_header, root, attachToRoot, component);
  }

  @NonNull
  public static TaskDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaskDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TaskDetailsHeaderBinding>inflateInternal(inflater, R.layout.task_details_header, null, false, component);
  }

  @NonNull
  public static TaskDetailsHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaskDetailsHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TaskDetailsHeaderBinding)bind(component, view, R.layout.task_details_header);
  }
}

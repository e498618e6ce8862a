/*
 * Declares the one typed view of task_details, its ListView, and the static ways to obtain a
 * binding for that layout. A subclass created by the data binding runtime fills the field.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated
 * ones. Those call inflateInternal or the framework bind with R.layout.task_details.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;

/**
 * Base binding for task_details: the list of the customer's bin tasks.
 */
public abstract class TaskDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ListView lvBins;

  /**
   * lvBins is set once here and never reassigned; the subclass passes the view from its slot 1.
   */
  protected TaskDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListView lvBins) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvBins = lvBins;
  }

  @NonNull
  public static TaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskDetailsBinding>inflateInternal(inflater, R.layout.task_details, root, attachToRoot, component);
  }

  @NonNull
  public static TaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The overload without a parent passes null and false, so the returned root stands alone until
    // the caller adds it to a container.
    return ViewDataBinding.<TaskDetailsBinding>inflateInternal(inflater, R.layout.task_details, null, false, component);
  }

  @NonNull
  public static TaskDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaskDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TaskDetailsBinding)bind(component, view, R.layout.task_details);
  }
}

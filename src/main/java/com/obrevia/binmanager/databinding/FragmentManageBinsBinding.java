/*
 * Holds the three buttons and the task ListView of fragment_manage_bins, and provides factories
 * that create the binding. inflate and bind funnel into ViewDataBinding.inflateInternal and bind
 * with R.layout.fragment_manage_bins. The overloads without a component add
 * DataBindingUtil.getDefaultComponent(). The concrete subclass supplies the views through the
 * protected constructor.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;

/**
 * Base binding for fragment_manage_bins: the task list and its three buttons.
 */
public abstract class FragmentManageBinsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRoutes;

  @NonNull
  public final Button btnShowAllTasks;

  @NonNull
  public final Button btnSort;

  @NonNull
  public final ListView taskList;

  /**
   * The subclass passes views in this order: btnRoutes, btnShowAllTasks, btnSort, taskList.
   * Changing the order here requires matching changes to its casts.
   */
  protected FragmentManageBinsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnRoutes, Button btnShowAllTasks, Button btnSort, ListView taskList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRoutes = btnRoutes;
    this.btnShowAllTasks = btnShowAllTasks;
    this.btnSort = btnSort;
    this.taskList = taskList;
  }

  @NonNull
  public static FragmentManageBinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This forwards to the deprecated overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentManageBinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the new view is added to root, as with LayoutInflater.
    return ViewDataBinding.<FragmentManageBinsBinding>inflateInternal(inflater, R.layout.fragment_manage_bins, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentManageBinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentManageBinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching here.
    return ViewDataBinding.<FragmentManageBinsBinding>inflateInternal(inflater, R.layout.fragment_manage_bins, null, false, component);
  }

  @NonNull
  public static FragmentManageBinsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentManageBinsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This assumes view is the root of a fragment_manage_bins layout.
    return (FragmentManageBinsBinding)bind(component, view, R.layout.fragment_manage_bins);
  }
}

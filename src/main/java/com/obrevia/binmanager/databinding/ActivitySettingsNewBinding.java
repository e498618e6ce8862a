/*
 * Abstract binding for the settings layout, with no view fields and no variables, so it reaches
 * only the root through ViewDataBinding. The constructor passes its arguments straight to the base
 * class. The static inflate and bind methods fill in DataBindingUtil's default component and
 * delegate to the deprecated overloads, which name R.layout.activity_settings_new.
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
 * Base binding for activity_settings_new. SettingsActivity finds its views by id, so the binding
 * holds only the root.
 */
public abstract class ActivitySettingsNewBinding extends ViewDataBinding {

  /**
   * Takes no widget arguments, because this binding exposes no child views.
   */
  protected ActivitySettingsNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false root only lends layout
   * parameters.
   */
  @NonNull
  public static ActivitySettingsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingsNewBinding>inflateInternal(inflater, R.layout.activity_settings_new, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent container.
   */
  @NonNull
  public static ActivitySettingsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingsNewBinding>inflateInternal(inflater, R.layout.activity_settings_new, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_settings_new.
   */
  @NonNull
  public static ActivitySettingsNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the runtime returning the concrete subclass for this layout id.
    return (ActivitySettingsNewBinding)bind(component, view, R.layout.activity_settings_new);
  }
}

/*
 * Exposes the toolbar layout's six views as public final fields, including the project's
 * BlinkingImageButton and BatteryLevelImageView types. It also provides static inflate and bind
 * factories for R.layout.toolbar. The subclass built by the data binding runtime supplies the
 * views to the protected constructor, and callers only receive the abstract type. Every overload
 * without a component forwards DataBindingUtil.getDefaultComponent() to a deprecated overload.
 * Inflation therefore always goes through inflateInternal and binding through the framework bind.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.ui_elements.BatteryLevelImageView;
import com.obrevia.binmanager.ui_elements.BlinkingImageButton;

public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final BlinkingImageButton btnBluetooth;

  @NonNull
  public final ImageButton btnDashboard;

  @NonNull
  public final ImageButton btnLogout;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final BatteryLevelImageView ivBatteryLevel;

  @NonNull
  public final TextView tvInternetStatus;

  /**
   * Views are stored by position. btnDashboard, btnLogout and btnSettings share the ImageButton
   * type, so a reordered call in the subclass would still compile and wire the wrong button.
   */
  protected ToolbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BlinkingImageButton btnBluetooth, ImageButton btnDashboard, ImageButton btnLogout, ImageButton btnSettings, BatteryLevelImageView ivBatteryLevel, TextView tvInternetStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBluetooth = btnBluetooth;
    this.btnDashboard = btnDashboard;
    this.btnLogout = btnLogout;
    this.btnSettings = btnSettings;
    this.ivBatteryLevel = ivBatteryLevel;
    this.tvInternetStatus = tvInternetStatus;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.toolbar and returns its binding, adding the view to root
    // only when attachToRoot is true.
    return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, null, false, component);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ToolbarBinding)bind(component, view, R.layout.toolbar);
  }
}

/*
 * Abstract binding for the PIN screen. It holds final references to the PinCodeView and two text
 * views, plus one bindable click-listener variable. setRegisterClick is left to the subclass, and
 * getRegisterClick returns whatever was last set, which is null before any call. The static
 * inflate and bind methods fill in DataBindingUtil's default component and delegate to deprecated
 * overloads, which resolve R.layout.activity_pin_code.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.ui_elements.PinCodeView;

public abstract class ActivityPinCodeBinding extends ViewDataBinding {
  @NonNull
  public final PinCodeView pcv;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvVersionNumber;

  @Bindable
  protected android.view.View.OnClickListener mRegisterClick;

  protected ActivityPinCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PinCodeView pcv, TextView tvAppName, TextView tvVersionNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pcv = pcv;
    this.tvAppName = tvAppName;
    this.tvVersionNumber = tvVersionNumber;
  }

  /**
   * An implementation must also mark the binding dirty and request a rebind, otherwise the new
   * listener never reaches its view.
   */
  public abstract void setRegisterClick(@Nullable android.view.View.OnClickListener registerClick);

  @Nullable
  public android.view.View.OnClickListener getRegisterClick() {
    return mRegisterClick;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the inflated tree is not
   * added to it.
   */
  @NonNull
  public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPinCodeBinding>inflateInternal(inflater, R.layout.activity_pin_code, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no container layout parameters apply.
   */
  @NonNull
  public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPinCodeBinding>inflateInternal(inflater, R.layout.activity_pin_code, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_pin_code.
   */
  @NonNull
  public static ActivityPinCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPinCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the runtime mapping this layout id to the concrete subclass.
    return (ActivityPinCodeBinding)bind(component, view, R.layout.activity_pin_code);
  }
}

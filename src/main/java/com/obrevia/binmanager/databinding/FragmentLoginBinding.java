/*
 * Exposes the nine views of fragment_login as final fields, and provides the factories that
 * inflate or bind that layout. Every overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_login. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). The concrete subclass calls the protected constructor
 * with the views it found, so each field is non-null as long as the layout contains its id.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;

/**
 * Callers reach the login button, the remember-password check box, both text inputs and the five
 * status texts through this type.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbRememberPassword;

  @NonNull
  public final EditText etLogin;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvConnectionStatusValue;

  @NonNull
  public final TextView tvLastLoginText;

  /**
   * Parameters must stay in the order the subclass passes them: button, check box, the two
   * EditTexts, then the five TextViews.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLogin, CheckBox cbRememberPassword, EditText etLogin, EditText etPassword, TextView tvAppName, TextView tvAppVersion, TextView tvCompanyName, TextView tvConnectionStatusValue, TextView tvLastLoginText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.cbRememberPassword = cbRememberPassword;
    this.etLogin = etLogin;
    this.etPassword = etPassword;
    this.tvAppName = tvAppName;
    this.tvAppVersion = tvAppVersion;
    this.tvCompanyName = tvCompanyName;
    this.tvConnectionStatusValue = tvConnectionStatusValue;
    this.tvLastLoginText = tvLastLoginText;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read on each call and passed to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only as the parent reference and the view is not added
    // to it.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, and the view is not attached to anything.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, which assumes view is the root of a fragment_login layout.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}

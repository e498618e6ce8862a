/*
 * Declares the data-binding view holder for the add-second-chip-code layout, exposing the save
 * button, the first and second chip code inputs and the bottom layout as final fields. The class
 * is abstract. inflate and bind go through ViewDataBinding, which builds a concrete subclass for
 * the layout ID and returns it cast to this type. The overloads without a component argument fill
 * in DataBindingUtil's default component and delegate to the deprecated overloads that take one.
 */
package com.obrevia.binmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;

public abstract class FragmentAddSecondChipCodeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etFirstChipCode;

  @NonNull
  public final EditText etSecondChipCode;

  @NonNull
  public final RelativeLayout rlBottom;

  /**
   * Called by the concrete subclass with views it has already located; _localFieldCount is passed
   * through to ViewDataBinding for observable-field tracking.
   */
  protected FragmentAddSecondChipCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSave, EditText etFirstChipCode, EditText etSecondChipCode,
      RelativeLayout rlBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etFirstChipCode = etFirstChipCode;
    this.etSecondChipCode = etSecondChipCode;
    this.rlBottom = rlBottom;
  }

  @NonNull
  public static FragmentAddSecondChipCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddSecondChipCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one step, attaching the result to root
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentAddSecondChipCodeBinding>inflateInternal(inflater, R.layout.fragment_add_second_chip_code, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddSecondChipCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddSecondChipCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddSecondChipCodeBinding>inflateInternal(inflater, R.layout.fragment_add_second_chip_code, null, false, component);
  }

  @NonNull
  public static FragmentAddSecondChipCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddSecondChipCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the binding produced for this layout ID is a subclass of this type.
    return (FragmentAddSecondChipCodeBinding)bind(component, view, R.layout.fragment_add_second_chip_code);
  }
}

/*
 * Concrete binding for the add-second-chip-code layout with no variables or expressions, so it
 * only resolves views and tracks a dirty flag. The constructor maps the root and the four indexed
 * views into a five-slot array, passes them to the base class, tags the root and marks everything
 * dirty. executeBindings then only clears the flag, because there is nothing to apply.
 */
package com.obrevia.binmanager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrevia.binmanager.R;

public class FragmentAddSecondChipCodeBindingImpl extends FragmentAddSecondChipCodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each ID is given an array index: 0 is the root and 1 to 4 are these views, matching the
        // indexes read in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_first_chip_code, 1);
        sViewsWithIds.put(R.id.et_second_chip_code, 2);
        sViewsWithIds.put(R.id.rl_bottom, 3);
        sViewsWithIds.put(R.id.btn_save, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentAddSecondChipCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the array size: the root plus the four indexed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAddSecondChipCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, and any nonzero value counts as pending; requestRebind
                // schedules executeBindings, which clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the value is not stored, and the result is true for every
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for fragment_verify_bins. The public constructor has mapBindings walk the
 * root's view tree once and store each view found under its slot from sViewsWithIds. The private
 * constructor then casts those slots into the base class fields. The layout has no variables or
 * observed fields, so the other methods only keep the pending-rebind state: invalidateAll sets
 * mDirtyFlags and requests a rebind, hasPendingBindings reads it, and executeBindings clears it.
 * All access to mDirtyFlags is under the instance lock, since requestRebind schedules
 * executeBindings to run later.
 */
package com.obrevia.binmanager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrevia.binmanager.R;

public class FragmentVerifyBinsBindingImpl extends FragmentVerifyBinsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so mapBindings is asked for 15 slots.
        sIncludes = null;
        // Keys are view ids and values are array slots. Each slot must be unique, below the 15
        // given to mapBindings, and equal to the index the private constructor casts. For example,
        // R.id.customerInformation is slot 7, read as bindings[7] for the first TextView argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.switchRFID, 1);
        sViewsWithIds.put(R.id.switchBarcode, 2);
        sViewsWithIds.put(R.id.tvFirstRfidTitle, 3);
        sViewsWithIds.put(R.id.firstRFID, 4);
        sViewsWithIds.put(R.id.secondEditRFID, 5);
        sViewsWithIds.put(R.id.secondScan, 6);
        sViewsWithIds.put(R.id.customerInformation, 7);
        sViewsWithIds.put(R.id.typesSpinner, 8);
        sViewsWithIds.put(R.id.wasteSpinner, 9);
        sViewsWithIds.put(R.id.rlBottom1, 10);
        sViewsWithIds.put(R.id.exitButton1, 11);
        sViewsWithIds.put(R.id.rlBottom2, 12);
        sViewsWithIds.put(R.id.exitButton2, 13);
        sViewsWithIds.put(R.id.updateButton, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentVerifyBinsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs inside the this(...) argument, so the array exists before the private
        // constructor and the base constructor see it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentVerifyBinsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.Button) bindings[14]
            , (android.widget.Spinner) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view, after the layout's own tag on slot 0
        // has been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables. Any nonzero value makes
                // hasPendingBindings true until executeBindings runs.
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

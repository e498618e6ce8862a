/*
 * Concrete binding for the Bluetooth device screen. The id table gives eight views slots 1 to 8,
 * mapBindings fills a nine-slot array from the root, and the private constructor casts each slot
 * to its widget type for the base constructor. There are no variables, so invalidateAll sets one
 * flag and executeBindings only clears it.
 */
package com.obrevia.binmanager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrevia.binmanager.R;

public class FragmentBluetoothDevicesBindingImpl extends FragmentBluetoothDevicesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number must match the index the constructor casts; for example, R.id.btn_scan
        // is slot 8 and is passed first as a Button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_paired_devices, 1);
        sViewsWithIds.put(R.id.ftv_paired_devices, 2);
        sViewsWithIds.put(R.id.lv_paired_devices, 3);
        sViewsWithIds.put(R.id.rl_new_devices, 4);
        sViewsWithIds.put(R.id.ftv_new_devices, 5);
        sViewsWithIds.put(R.id.lv_new_devices, 6);
        sViewsWithIds.put(R.id.rl_footer, 7);
        sViewsWithIds.put(R.id.btn_scan, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentBluetoothDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 and the eight views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentBluetoothDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order, not the slot order, decides which view goes where: slots 8, 5, 2, 6,
        // 3, 7, 4 and then 1 are passed as Button, two TextViews, two ListViews and three
        // RelativeLayouts.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ListView) bindings[6]
            , (android.widget.ListView) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty, so one pass runs before the binding counts as settled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts with all bits set, so the binding is pending until its first pass.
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
            // No bound values exist, so the pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

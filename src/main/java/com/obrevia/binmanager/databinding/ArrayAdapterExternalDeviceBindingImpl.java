/*
 * Implements the device-row binding. Tagged views are collected into an array, and a bit set of
 * dirty flags drives later rebinds. setDevice and invalidateAll set bits and request a rebind.
 * executeBindings then takes and clears the bits under the object lock, and when either known bit
 * is set it writes the device's toString text into tvDeviceName. The only thing that reaches the
 * views is the device variable, which setVariable accepts under id 1.
 */
package com.obrevia.binmanager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;

public class ArrayAdapterExternalDeviceBindingImpl extends ArrayAdapterExternalDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps im_icon to slot 2 of the bindings array. The private constructor reads the label
        // from slot 1 and the root from slot 0.
        sViewsWithIds.put(R.id.im_icon, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ArrayAdapterExternalDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills an array of 3 entries in the slot order that
        // the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ArrayAdapterExternalDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDeviceName.setTag(null);
        // The root and label tags are cleared once their views are captured; setRootTag then tags
        // the root with this binding.
        setRootTag(root);
        // Starts with a pending rebind, so the first pass writes the label even before any device
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1 (0x2). Because executeBindings tests the mask 0x3, this bit
                // alone forces the label to be rewritten.
                mDirtyFlags = 0x2L;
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
        // Id 1 is the only variable this binding handles; any other id returns false so the caller
        // knows nothing was set.
        if (1 == variableId) {
            setDevice((com.obrevia.binmanager.bluetooth.data.CBluetoothDevice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable com.obrevia.binmanager.bluetooth.data.CBluetoothDevice Device) {
        this.mDevice = Device;
        synchronized(this) {
            // Bit 0 marks the device as changed. The OR keeps any bit that invalidateAll has
            // already left pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with zero local fields, so it observes no fields and never rebinds
        // because of one.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setDevice that arrives during this
            // pass sets a fresh bit and causes a later pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceComArrayObreViaBinmanagerBluetoothDataCBluetoothDeviceToString = null;
        com.obrevia.binmanager.bluetooth.data.CBluetoothDevice device = mDevice;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null device the text stays null, so the label is set to null instead of
                // keeping the old name.
                if (device != null) {
                    // read device.toString()
                    deviceComArrayObreViaBinmanagerBluetoothDataCBluetoothDeviceToString = device.toString();
                }
        }
        // Example: after setDevice, dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so the label is written.
        // A pass with no bits set skips both blocks.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceName, deviceComArrayObreViaBinmanagerBluetoothDataCBluetoothDeviceToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): null
    flag mapping end*/
}

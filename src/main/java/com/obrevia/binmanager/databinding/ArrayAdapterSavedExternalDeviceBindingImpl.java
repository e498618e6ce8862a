/*
 * Implements the saved-device row binding, where the bound value is a String. The constructor
 * collects the three tagged views and marks everything dirty. setDevice records the string and
 * sets bit 0, and executeBindings later takes and clears all bits under the lock. When bit 0 or
 * bit 1 was set, executeBindings copies the string into tvDeviceName.
 */
package com.obrevia.binmanager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;

public class ArrayAdapterSavedExternalDeviceBindingImpl extends ArrayAdapterSavedExternalDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts im_icon in slot 2; the private constructor takes the label from slot 1 and the root
        // from slot 0.
        sViewsWithIds.put(R.id.im_icon, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ArrayAdapterSavedExternalDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 must cover the highest slot used, which is 2, or the array reads below
        // would go out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ArrayAdapterSavedExternalDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDeviceName.setTag(null);
        setRootTag(root);
        // Forces an initial pass, so the label is written even if setDevice is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) means invalidate everything; it falls inside the 0x3 mask that
                // executeBindings checks.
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
        // Only id 1 maps to a variable here; any other id returns false and changes nothing.
        if (1 == variableId) {
            setDevice((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable java.lang.String Device) {
        this.mDevice = Device;
        synchronized(this) {
            // OR-ing in bit 0 keeps a pending bit 1, so both reasons for rebinding are handled in
            // one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step lets a setDevice during the pass set
            // new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceToString = null;
        java.lang.String device = mDevice;

        if ((dirtyFlags & 0x3L) != 0) {



                // toString on a String returns the same text, so for "Bin A" the label becomes
                // "Bin A". A null device leaves the text null.
                if (device != null) {
                    // read device.toString()
                    deviceToString = device.toString();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs when either dirty bit is set: for example 0x2 & 0x3 = 2, which is nonzero.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceName, deviceToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): null
    flag mapping end*/
}

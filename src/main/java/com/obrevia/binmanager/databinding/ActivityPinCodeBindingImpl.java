/*
 * Concrete PIN-screen binding that puts the registerClick listener on an unnamed Button held in
 * slot 1. Setting the variable sets flag 0x1, notifies property 4 and requests a rebind.
 * executeBindings copies the flags under the lock, clears them, and applies the listener when bit
 * 0x1 or bit 0x2 is set. invalidateAll sets 0x2, so the first pass applies the listener even if it
 * was never set.
 */
package com.obrevia.binmanager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;

public class ActivityPinCodeBindingImpl extends ActivityPinCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is not in this table: the Button there has no id, is still mapped into slot 1,
        // and is read from bindings[1] in the constructor.
        sViewsWithIds.put(R.id.pcv, 2);
        sViewsWithIds.put(R.id.tv_app_name, 3);
        sViewsWithIds.put(R.id.tv_version_number, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;

    public ActivityPinCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the button at 1, and the three views mapped by id at 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPinCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.obrevia.binmanager.ui_elements.PinCodeView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        // Both tags are cleared once mapping is done; setRootTag then stores this binding on the
        // root.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit from the flag mapping below. Assigning it replaces
                // any pending 0x1, and the pass still applies the listener because it tests both
                // bits.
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
        // 4 is the id that setRegisterClick also notifies; any other id leaves nothing set and
        // returns false.
        if (4 == variableId) {
            // Anything that is not an OnClickListener throws a ClassCastException here, while null
            // is accepted and clears the listener.
            setRegisterClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegisterClick(@Nullable android.view.View.OnClickListener RegisterClick) {
        this.mRegisterClick = RegisterClick;
        synchronized(this) {
            // ORs in 0x1, so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 4 hear about the change before the rebind is requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a listener set during this pass flags a new
            // rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released; the pass uses the value current at this moment.
        android.view.View.OnClickListener registerClick = mRegisterClick;

        // After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2, which is non-zero, so the
        // listener is applied. With flags 0 the button is left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(registerClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): registerClick
        flag 1 (0x2L): null
    flag mapping end*/
}

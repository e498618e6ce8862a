/*
 * Concrete binding for the toolbar layout. mapBindings fills seven slots: the root RelativeLayout
 * in slot 0 and the six toolbar views in slots 1 to 6. The private constructor casts each slot to
 * the type the base class expects. There are no variables or observed fields, so the only state is
 * a single dirty flag guarded by the instance lock, set by invalidateAll and cleared by
 * executeBindings.
 */
package com.obrevia.binmanager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrevia.binmanager.R;

public class ToolbarBindingImpl extends ToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here are the bindings indexes the constructor casts; for example,
        // R.id.btn_bluetooth is slot 1, cast to BlinkingImageButton. All of them must stay below
        // the count 7.
        sViewsWithIds.put(R.id.btn_bluetooth, 1);
        sViewsWithIds.put(R.id.btn_dashboard, 2);
        sViewsWithIds.put(R.id.btn_logout, 3);
        sViewsWithIds.put(R.id.btn_settings, 4);
        sViewsWithIds.put(R.id.iv_battery_level, 5);
        sViewsWithIds.put(R.id.tv_internet_status, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.obrevia.binmanager.ui_elements.BlinkingImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (com.obrevia.binmanager.ui_elements.BatteryLevelImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The root here is a RelativeLayout, unlike the LinearLayout roots of the other layouts,
        // so this cast fails if the layout's root type changes without this line.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no fields to observe, every change reports false and triggers no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

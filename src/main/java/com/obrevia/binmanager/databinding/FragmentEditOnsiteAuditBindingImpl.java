/*
 * Binds the edit-onsite-audit layout. A static table gives each of twelve view ids a slot, and
 * mapBindings fills an array of views from the inflated tree. The private constructor then passes
 * those views to the base class in that class's parameter order, tags the root and schedules a
 * first pass. No variables or observable fields are bound, so a pass only clears mDirtyFlags.
 * invalidateAll, hasPendingBindings and executeBindings all share that one field under the
 * instance lock.
 */
package com.obrevia.binmanager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrevia.binmanager.R;

public class FragmentEditOnsiteAuditBindingImpl extends FragmentEditOnsiteAuditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so mapBindings is asked for 13 slots.
        sIncludes = null;
        // Slot numbers must be unique and lie between 1 and 12. A view whose id is missing from
        // the inflated tree leaves its slot null, even though the field it feeds is marked
        // @NonNull.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_customer_name, 1);
        sViewsWithIds.put(R.id.tv_customer_number, 2);
        sViewsWithIds.put(R.id.et_barcode, 3);
        sViewsWithIds.put(R.id.btn_scan_bar_code, 4);
        sViewsWithIds.put(R.id.et_rfid1, 5);
        sViewsWithIds.put(R.id.btn_scan_refid_one, 6);
        sViewsWithIds.put(R.id.et_rfid2, 7);
        sViewsWithIds.put(R.id.btn_scan_refid_two, 8);
        sViewsWithIds.put(R.id.sp_bin_type, 9);
        sViewsWithIds.put(R.id.sp_waste_type, 10);
        sViewsWithIds.put(R.id.btn_cancel, 11);
        sViewsWithIds.put(R.id.btn_save, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentEditOnsiteAuditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentEditOnsiteAuditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. btnCancel comes
        // first but is taken from slot 11, and the two TextViews at the end come from slots 1 and
        // 2. An index that points at the wrong slot either throws a ClassCastException or wires
        // the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The layout's root view must be a LinearLayout, or this cast throws.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers ran right after super(), so this call replaces the all-ones start
        // value with 1 and asks for a rebind pass.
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
        // No variable is stored. Every id is reported as set, and the dirty flags are left as they
        // are.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // With a local field count of 0 there is no field id to match, so no change ever marks
        // this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated here; clearing the flag is what makes hasPendingBindings report
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Builds the onsite-audit binding. Thirteen ids get slots 1 to 13 in layout order, and mapBindings
 * gathers them with the root into a fourteen-element array. The constructor reorders those slots
 * into the base class's parameter order, tags the root and queues a first pass. Since nothing is
 * bound, later passes only clear mDirtyFlags, which all three lifecycle methods guard with the
 * instance lock.
 */
package com.obrevia.binmanager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrevia.binmanager.R;

public class FragmentOnsiteAuditBindingImpl extends FragmentOnsiteAuditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so mapBindings is asked for 14 slots.
        sIncludes = null;
        // Slots must be unique and at most 13. An id missing from the inflated tree leaves its
        // slot null.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_customer_address, 1);
        sViewsWithIds.put(R.id.et_customer_name, 2);
        sViewsWithIds.put(R.id.rl_customer_number, 3);
        sViewsWithIds.put(R.id.et_customer_number, 4);
        sViewsWithIds.put(R.id.btn_switch_keyboard, 5);
        sViewsWithIds.put(R.id.lv_customers, 6);
        sViewsWithIds.put(R.id.lv_bin_data, 7);
        sViewsWithIds.put(R.id.rl_bottom1, 8);
        sViewsWithIds.put(R.id.btn_new_search1, 9);
        sViewsWithIds.put(R.id.rl_bottom2, 10);
        sViewsWithIds.put(R.id.btn_new_search2, 11);
        sViewsWithIds.put(R.id.bt_add_new_bin, 12);
        sViewsWithIds.put(R.id.btn_navigate_to_customer, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentOnsiteAuditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requesting fewer than 14 slots would leave no place for slot 13,
        // btn_navigate_to_customer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentOnsiteAuditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order differs from slot order. btAddNewBin comes first from slot 12,
        // btnNavigateToCustomer from 13, and lvBinData from 7 ahead of lvCustomers from 6. The
        // last argument, rlCustomerNumber, comes from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ListView) bindings[7]
            , (android.widget.ListView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // The root must be a LinearLayout, or this cast throws.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This replaces the all-ones start value with 1 and requests the first pass.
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
        // Nothing is stored, and true is returned for every id.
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
            // Once this flag is cleared, hasPendingBindings returns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Searches customers by address, name or reference id, each typed into its own field, shows the
 * matches, and when one is picked shows that customer's bins and enables adding a bin or
 * navigating to the customer. Each field's TextWatcher waits for a 2000 ms pause in typing through
 * its own Handler. The matching Runnable then queries CustomerModel, stores the results in the
 * shared customerList and adds a change listener. That listener pushes the loaded results into the
 * CustomersAdapter and removes its listeners. While one field holds text, the other two watchers
 * are detached and their fields are hidden. A keyboard toggle, saved through
 * InputKeyboardTypeProvider, switches the customer number field between text and numeric input.
 */
package com.obrevia.binmanager.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.AddNewBinActivity;
import com.obrevia.binmanager.activities.NavigateToCustomerActivity;
import com.obrevia.binmanager.data.Customer;
import com.obrevia.binmanager.databinding.FragmentOnsiteAuditBinding;
import com.obrevia.binmanager.listAdapters.CustomersAdapter;
import com.obrevia.binmanager.listAdapters.OnsiteAuditAdapter;
import com.obrevia.binmanager.model.CustomerModel;
import com.obrevia.binmanager.sharedPreferences.InputKeyboardTypeProvider;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class OnsiteAuditFragment extends Fragment {

    /**
     * Intent extra key under which AddNewBinActivity receives the selected customer's id.
     */
    public static final String CUSTOMER_ID_EXTRA = "CUSTOMER_ID_EXTRA";

    /**
     * Each search field has its own Handler and Runnable, so removeCallbacks cancels only that
     * field's pending query.
     */
    private final Handler addressHandler = new Handler();
    private final Runnable addressRunnable = new Runnable() {
        public void run() {
            try (Realm realm = Realm.getDefaultInstance()) {
                // Runs 2000 ms after the last address edit and reads addressValue as it stands
                // then; the result replaces customerList, which all three searches share.
                customerList = CustomerModel.getCustomerListByAddress(realm, addressValue);
            }

            // The customer list is filled only when Realm reports a change on these results;
            // updateCustomersList then removes the listeners, so each search updates the list
            // once.
            customerList.addChangeListener(new RealmChangeListener<RealmResults<Customer>>() {
                @Override
                public void onChange(RealmResults<Customer> customers) {
                    updateCustomersList();
                }
            });
        }
    };
    private final Handler nameHandler = new Handler();
    private final Runnable nameRunnable = new Runnable() {
        public void run() {
            try (Realm realm = Realm.getDefaultInstance()) {
                // Same pattern as the address search, reading nameValue when the delay ends.
                customerList = CustomerModel.getCustomerListByName(realm, nameValue);
            }

            customerList.addChangeListener(new RealmChangeListener<RealmResults<Customer>>() {
                @Override
                public void onChange(RealmResults<Customer> customers) {
                    updateCustomersList();
                }
            });
        }
    };
    private final Handler idHandler = new Handler();
    private final Runnable idRunnable = new Runnable() {
        public void run() {
            try (Realm realm = Realm.getDefaultInstance()) {
                // Same pattern as the address search, reading idValue when the delay ends.
                customerList = CustomerModel.getCustomerListByRefId(realm, idValue);
            }

            customerList.addChangeListener(new RealmChangeListener<RealmResults<Customer>>() {
                @Override
                public void onChange(RealmResults<Customer> customers) {
                    updateCustomersList();
                }
            });
        }
    };
    private FragmentOnsiteAuditBinding binding;
    /**
     * Null until the first search runs; after that it holds the results of whichever search fired
     * last.
     */
    private RealmResults<Customer> customerList;
    /**
     * The latest non-empty text from each field, stored by its watcher and read by its runnable
     * when it fires.
     */
    private String addressValue;
    private String nameValue;
    private String idValue;
    /**
     * Non-empty input detaches the other two watchers so that only this field drives the search.
     * Clearing the field re-attaches them (each once) and resets the list.
     */
    private final TextWatcher searchCustomerByIdEditTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String value = editable.toString();
            // Example: typing "12" and then "123" within 2 s removes the pending runnable and
            // posts it again, so only one query, for "123", runs 2 s after the last keystroke.
            if (!value.isEmpty()) {
                setCustomerListViewVisible(true, R.id.et_customer_number);
                binding.etCustomerAddress.removeTextChangedListener(searchCustomerByAddressEditTextListener);
                binding.etCustomerName.removeTextChangedListener(searchCustomerByNameEditTextListener);
                idValue = value;
                idHandler.removeCallbacks(idRunnable);
                idHandler.postDelayed(idRunnable, 2000);
            } else {
                // Removing before adding keeps each watcher attached at most once, even when it
                // was never detached.
                binding.etCustomerAddress.removeTextChangedListener(searchCustomerByAddressEditTextListener);
                binding.etCustomerAddress.addTextChangedListener(searchCustomerByAddressEditTextListener);
                binding.etCustomerName.removeTextChangedListener(searchCustomerByNameEditTextListener);
                binding.etCustomerName.addTextChangedListener(searchCustomerByNameEditTextListener);
                clearCustomersList();
                // Passing false hides the customer list and shows all three fields again.
                setCustomerListViewVisible(false, 0);
            }
        }
    };
    /**
     * Mirrors the id watcher: non-empty input detaches the address and number watchers and hides
     * their fields, and clearing re-attaches them.
     */
    private final TextWatcher searchCustomerByNameEditTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String value = editable.toString();
            if (!value.isEmpty()) {
                setCustomerListViewVisible(true, R.id.et_customer_name);
                binding.etCustomerAddress.removeTextChangedListener(searchCustomerByAddressEditTextListener);
                binding.etCustomerNumber.removeTextChangedListener(searchCustomerByIdEditTextListener);
                nameValue = value;
                nameHandler.removeCallbacks(nameRunnable);
                nameHandler.postDelayed(nameRunnable, 2000);
            } else {
                binding.etCustomerAddress.removeTextChangedListener(searchCustomerByAddressEditTextListener);
                binding.etCustomerAddress.addTextChangedListener(searchCustomerByAddressEditTextListener);
                binding.etCustomerNumber.removeTextChangedListener(searchCustomerByIdEditTextListener);
                binding.etCustomerNumber.addTextChangedListener(searchCustomerByIdEditTextListener);
                clearCustomersList();
                setCustomerListViewVisible(false, 0);
            }
        }
    };
    /**
     * Mirrors the id watcher: non-empty input detaches the name and number watchers and hides
     * their fields, and clearing re-attaches them.
     */
    private final TextWatcher searchCustomerByAddressEditTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String value = editable.toString();
            if (!value.isEmpty()) {
                setCustomerListViewVisible(true, R.id.et_customer_address);
                binding.etCustomerName.removeTextChangedListener(searchCustomerByNameEditTextListener);
                binding.etCustomerNumber.removeTextChangedListener(searchCustomerByIdEditTextListener);
                addressValue = value;
                addressHandler.removeCallbacks(addressRunnable);
                addressHandler.postDelayed(addressRunnable, 2000);
            } else {
                binding.etCustomerName.removeTextChangedListener(searchCustomerByNameEditTextListener);
                binding.etCustomerName.addTextChangedListener(searchCustomerByNameEditTextListener);
                binding.etCustomerNumber.removeTextChangedListener(searchCustomerByIdEditTextListener);
                binding.etCustomerNumber.addTextChangedListener(searchCustomerByIdEditTextListener);
                clearCustomersList();
                setCustomerListViewVisible(false, 0);
            }
        }
    };
    /**
     * Set only by picking a customer from the list; the add-bin and navigate buttons read its id.
     */
    private Customer selectedCustomer;
    /**
     * True means the customer number field takes text, false means it takes numbers only.
     */
    private boolean isTextInputType;

    public static OnsiteAuditFragment newInstance() {
        return new OnsiteAuditFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onsite_audit, container, false);
        setUiElements();
        return binding.getRoot();
    }

    private void setUiElements() {
        binding.etCustomerName.addTextChangedListener(searchCustomerByNameEditTextListener);
        binding.etCustomerAddress.addTextChangedListener(searchCustomerByAddressEditTextListener);
        binding.etCustomerNumber.addTextChangedListener(searchCustomerByIdEditTextListener);

        // The adapter starts from the current customerList, which is null before any search has
        // run; later results arrive through updateData.
        binding.lvCustomers.setAdapter(new CustomersAdapter(getContext(), customerList));
        binding.lvCustomers.setOnItemClickListener((adapterView, view, position, id) -> {
            Customer customer = (Customer) adapterView.getAdapter().getItem(position);
            // These setText calls pass through any watcher still attached to that field.
            binding.etCustomerAddress.setText(customer.getFullAddress());
            binding.etCustomerName.setText(customer.getName());
            binding.etCustomerNumber.setText(customer.getRefId());
            selectedCustomer = customer;
            ((OnsiteAuditAdapter) binding.lvBinData.getAdapter()).updateData(customer.getBins());
            binding.lvBinData.setVisibility(View.VISIBLE);
            binding.lvCustomers.setVisibility(View.GONE);
            // The fields stay disabled until one of the new-search buttons enables them again.
            binding.etCustomerAddress.setEnabled(false);
            binding.etCustomerName.setEnabled(false);
            binding.etCustomerNumber.setEnabled(false);
            setCustomerListViewVisible(false, 0);
            // The bottom bar that holds the bin actions replaces the search bar.
            binding.rlBottom2.setVisibility(View.VISIBLE);
            binding.rlBottom1.setVisibility(View.GONE);
        });
        binding.lvCustomers.setOnTouchListener((v, event) -> {
            // Keeps the parent from intercepting touches so the list can scroll inside a scrolling
            // parent; returning false lets the list handle the event itself.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        try (Realm realm = Realm.getDefaultInstance()) {
            // Starts with null data and is filled when a customer is picked.
            OnsiteAuditAdapter onsiteAuditAdapter = new OnsiteAuditAdapter(getContext(), null, realm);
            binding.lvBinData.setAdapter(onsiteAuditAdapter);
            binding.lvBinData.hasFocusable();
        }

        // Resets to the search state. Each setText("") runs the empty branch of any watcher still
        // attached, which re-attaches the other watchers and clears the list.
        binding.btnNewSearch1.setOnClickListener(view -> {
            binding.etCustomerName.setText("");
            binding.etCustomerNumber.setText("");
            binding.etCustomerAddress.setText("");
            binding.rlBottom2.setVisibility(View.GONE);
            binding.rlBottom1.setVisibility(View.VISIBLE);
            ((OnsiteAuditAdapter) binding.lvBinData.getAdapter()).updateData(null);
            binding.lvBinData.setVisibility(View.GONE);
            binding.lvCustomers.setVisibility(View.VISIBLE);
            binding.etCustomerName.setEnabled(true);
            binding.etCustomerNumber.setEnabled(true);
            binding.etCustomerAddress.setEnabled(true);
            clearCustomersList();
            setCustomerListViewVisible(false, 0);
        });

        // The same reset as the first new-search button.
        binding.btnNewSearch2.setOnClickListener(view -> {
            binding.etCustomerName.setText("");
            binding.etCustomerNumber.setText("");
            binding.etCustomerAddress.setText("");
            binding.rlBottom2.setVisibility(View.GONE);
            binding.rlBottom1.setVisibility(View.VISIBLE);
            ((OnsiteAuditAdapter) binding.lvBinData.getAdapter()).updateData(null);
            binding.lvBinData.setVisibility(View.GONE);
            binding.lvCustomers.setVisibility(View.VISIBLE);
            binding.etCustomerName.setEnabled(true);
            binding.etCustomerNumber.setEnabled(true);
            binding.etCustomerAddress.setEnabled(true);
            clearCustomersList();
            setCustomerListViewVisible(false, 0);
        });

        binding.btAddNewBin.setOnClickListener(view -> openAddNewBinDetails());

        binding.btnNavigateToCustomer.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), NavigateToCustomerActivity.class);
            // The extra key is NavigateToCustomerActivity.CUSTOMER_ID_EXTRAS, which differs from
            // CUSTOMER_ID_EXTRA. selectedCustomer is set only by picking a customer from the list.
            intent.putExtra(NavigateToCustomerActivity.CUSTOMER_ID_EXTRAS, selectedCustomer.getId());
            startActivity(intent);
        });

        setSwitchInputTypeButton();
    }

    /**
     * With true, hides the two fields other than the one with the given id and shows the customer
     * list; an id of 0 only shows the list. With false, hides the list and shows all three fields.
     * Example: R.id.et_customer_name hides the address field and the customer number row.
     */
    private void setCustomerListViewVisible(boolean isVisible, int editTextId) {
        if (isVisible) {
            if (editTextId != 0) {
                if (editTextId == binding.etCustomerAddress.getId()) {
                    binding.etCustomerName.setVisibility(View.GONE);
                    // The number field is hidden through its container rlCustomerNumber, not
                    // directly.
                    binding.rlCustomerNumber.setVisibility(View.GONE);
                } else if (editTextId == binding.etCustomerName.getId()) {
                    binding.etCustomerAddress.setVisibility(View.GONE);
                    binding.rlCustomerNumber.setVisibility(View.GONE);
                } else if (editTextId == binding.etCustomerNumber.getId()) {
                    binding.etCustomerAddress.setVisibility(View.GONE);
                    binding.etCustomerName.setVisibility(View.GONE);
                }
            }
            binding.lvCustomers.setVisibility(View.VISIBLE);
        } else {
            binding.lvCustomers.setVisibility(View.GONE);
            binding.etCustomerAddress.setVisibility(View.VISIBLE);
            binding.etCustomerName.setVisibility(View.VISIBLE);
            binding.rlCustomerNumber.setVisibility(View.VISIBLE);
        }
    }

    private void openAddNewBinDetails() {
        Intent intent = new Intent(getContext(), AddNewBinActivity.class);
        // Needs a customer picked from the list; selectedCustomer is null before that.
        intent.putExtra(CUSTOMER_ID_EXTRA, selectedCustomer.getId());
        startActivity(intent);
    }

    private void clearCustomersList() {
        ((CustomersAdapter) binding.lvCustomers.getAdapter()).updateData(null);
    }

    private void updateCustomersList() {
        // Results that are not loaded yet are skipped, and the listener stays so a later change
        // can fill the list; after one update every listener on these results is removed.
        if (customerList != null && customerList.isLoaded()) {
            CustomersAdapter customersAdapter = (CustomersAdapter) binding.lvCustomers.getAdapter();
            customersAdapter.updateData(customerList);
            customerList.removeAllChangeListeners();
        }
    }

    private void setSwitchInputTypeButton() {
        // Restores the saved keyboard choice before the field's input type and the icon are set.
        isTextInputType = InputKeyboardTypeProvider.INSTANCE.load(requireActivity());
        updateKeyboardAndIcon();
        binding.btnSwitchKeyboard.setOnClickListener(view -> {
            isTextInputType = !isTextInputType;
            InputKeyboardTypeProvider.INSTANCE.save(requireActivity(), isTextInputType);
            updateKeyboardAndIcon();
            // The flipped choice is saved first, then the field and icon are updated, then the
            // soft keyboard is hidden.
            hideKeyboard();
        });
    }

    private void updateKeyboardAndIcon() {
        // The icon and the number field's input type always change together, so the icon shows the
        // current mode.
        if (isTextInputType) {
            Drawable drawable = ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.ic_text_keyboard, null);
            binding.btnSwitchKeyboard.setBackground(drawable);
            binding.etCustomerNumber.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.ic_number_keybord, null);
            binding.btnSwitchKeyboard.setBackground(drawable);
            binding.etCustomerNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; hiding is skipped in that case.
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(binding.etCustomerNumber.getWindowToken(), 0);
        }
    }
}

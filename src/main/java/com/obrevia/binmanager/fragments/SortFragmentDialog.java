/*
 * Dialog that lets the user find one customer task by typing an id, a name or an address, and
 * passes the chosen Task to a registered GuiInterface when OK is pressed. onCreateView inflates
 * the layout and wires every view. Each of the three text watchers queries TaskModel through a
 * short-lived default Realm, fills the result list with a SearchForCustomersArrayAdapter in the
 * matching mode and hides the other two inputs. Clicking a result stores it, detaches the watchers
 * and shows it read-only in all three fields. Cancel and OK both dismiss and clear; only OK calls
 * back.
 */
package com.obrevia.binmanager.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevia.binmanager.BaseActivity;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.Task;
import com.obrevia.binmanager.listAdapters.SearchForCustomersArrayAdapter;
import com.obrevia.binmanager.model.TaskModel;

import io.realm.Realm;

import java.util.List;

public class SortFragmentDialog extends DialogFragment {
    /**
     * Callback for the OK button; it receives selectedTask, which is null when no result row was
     * clicked.
     */
    public interface GuiInterface {
        void onOkClicked(Task task);
    }
    private View rootView;
    private GuiInterface guiInterface;
    private BaseActivity activity;

    private TextView textCustomerNumber;
    private TextView textCustomerAddress;
    private TextView textCustomerName;
    private EditText customerAddressEditText;
    private EditText idEditText;
    private EditText nameEditText;
    private ListView resultListView;
    /**
     * Set when a result row is picked; the next afterTextChanged of a still-attached watcher skips
     * its search and resets it to false.
     */
    private boolean isCustomerSelected = false;
    private List<Task> customers;
    private Task selectedTask;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must be a BaseActivity, or this cast throws ClassCastException; the activity is
        // later used as the adapter's context.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_sort, container, false);
        // Removes the dialog's title bar so only the dialog_sort layout is shown.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setUiElements();

        return rootView;
    }

    public void setGuiInterface(GuiInterface guiInterface){
        this.guiInterface = guiInterface;
    }

    /**
     * The watcher fields are created at construction, so they already exist when these setters
     * attach them; every view is looked up here before the user can type.
     */
    private void setUiElements() {

        setTextCustomerNumber();

        setTextCustomerAddress();

        setTextCustomerName();

        setCustomerAddressEditText();

        setIdEditText();

        setNameEditText();

        setResultLustView();

        setCancelButton();

        setOkButton();

    }

    private void setTextCustomerNumber(){
        textCustomerNumber = rootView.findViewById(R.id.tv_customer_id);
    }

    private void setTextCustomerAddress(){
        textCustomerAddress = rootView.findViewById(R.id.tv_address);
    }

    private void setTextCustomerName(){
        textCustomerName = rootView.findViewById(R.id.tv_customer_name);
    }

    private void setCustomerAddressEditText(){
        customerAddressEditText = rootView.findViewById(R.id.et_customer_address);
        customerAddressEditText.addTextChangedListener(customerAddressTextWatcher);
    }

    private void setIdEditText(){
        idEditText = rootView.findViewById(R.id.et_id);
        idEditText.addTextChangedListener(idTextWatcher);
    }

    private void setNameEditText(){
        nameEditText = rootView.findViewById(R.id.et_name);
        nameEditText.addTextChangedListener(nameTextWatcher);
    }

    private void setResultLustView(){
        resultListView = rootView.findViewById(R.id.lv_results);
        // Picking a row shows the task in all three fields as read-only; the watchers are removed
        // first so these setText calls start no new search and hide no fields.
        resultListView.setOnItemClickListener((parent, view, position, id) -> {

            isCustomerSelected = true;
            selectedTask = (Task) parent.getAdapter().getItem(position);
            customerAddressEditText.removeTextChangedListener(customerAddressTextWatcher);
            idEditText.removeTextChangedListener(idTextWatcher);
            nameEditText.removeTextChangedListener(nameTextWatcher);

            customerAddressEditText.setVisibility(View.VISIBLE);
            idEditText.setVisibility(View.VISIBLE);
            nameEditText.setVisibility(View.VISIBLE);
            textCustomerAddress.setVisibility(View.VISIBLE);
            textCustomerName.setVisibility(View.VISIBLE);
            textCustomerNumber.setVisibility(View.VISIBLE);
            customerAddressEditText.setEnabled(false);
            idEditText.setEnabled(false);
            nameEditText.setEnabled(false);

            customerAddressEditText.setText(selectedTask.getAddress1());
            idEditText.setText(selectedTask.getCustomerId());
            nameEditText.setText(selectedTask.getCustomerName());

            hideResultsListView();
        });
    }

    private void hideResultsListView() {
        resultListView.setVisibility(View.GONE);
    }

    /**
     * Searches by customer id and, while the id field is non-empty, hides the address and name
     * inputs and labels so only one search runs. For example, typing "12" hides them and lists id
     * matches; deleting back to "" hides the list and shows all three fields again.
     */
    private final TextWatcher idTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if (!isCustomerSelected){
                sortById(s.toString());
            } else {
                isCustomerSelected = false;
            }

            if (!s.toString().isEmpty()){
                customerAddressEditText.setVisibility(View.GONE);
                nameEditText.setVisibility(View.GONE);
                textCustomerAddress.setVisibility(View.GONE);
                textCustomerName.setVisibility(View.GONE);
            } else {
                customerAddressEditText.setVisibility(View.VISIBLE);
                nameEditText.setVisibility(View.VISIBLE);
                textCustomerAddress.setVisibility(View.VISIBLE);
                textCustomerName.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * An empty string hides the list without querying. The Realm is opened and closed around the
     * query only, and the adapter is rebuilt from the new results on each change.
     */
    private void sortById(String string) {
        if (!string.isEmpty()){
            try(Realm realm = Realm.getDefaultInstance()){
                customers = TaskModel.getMatchesByCustomerId(realm, string);
            }
            resultListView.setVisibility(View.VISIBLE);
            resultListView.setAdapter(new SearchForCustomersArrayAdapter(activity, customers, SearchForCustomersArrayAdapter.CUSTOMER_ID_MODE));
        } else {
            hideResultsListView();
        }
    }

    /**
     * Same flow as the id watcher, but searches by name and hides the id and address inputs
     * instead.
     */
    private final TextWatcher nameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!isCustomerSelected){
                sortByName(s.toString());
            } else {
                isCustomerSelected = false;
            }

            if (!s.toString().isEmpty()){
                customerAddressEditText.setVisibility(View.GONE);
                idEditText.setVisibility(View.GONE);
                textCustomerAddress.setVisibility(View.GONE);
                textCustomerNumber.setVisibility(View.GONE);
            } else {
                customerAddressEditText.setVisibility(View.VISIBLE);
                idEditText.setVisibility(View.VISIBLE);
                textCustomerAddress.setVisibility(View.VISIBLE);
                textCustomerNumber.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Empty input only hides the list; otherwise the name matches fill the list in
     * CUSTOMER_NAME_MODE.
     */
    private void sortByName(String string) {
        if (!string.isEmpty()){
            try(Realm realm = Realm.getDefaultInstance()){
                customers = TaskModel.getMatchesByName(realm, string);
            }
            resultListView.setVisibility(View.VISIBLE);
            resultListView.setAdapter(new SearchForCustomersArrayAdapter(activity, customers, SearchForCustomersArrayAdapter.CUSTOMER_NAME_MODE));
        } else {
            hideResultsListView();
        }
    }

    /**
     * Same flow as the other watchers, searching by address and hiding the id and name inputs
     * while text is present.
     */
    private final TextWatcher customerAddressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!isCustomerSelected){
                sortByAddress(s.toString());
            } else {
                isCustomerSelected = false;
            }

            if (!s.toString().isEmpty()){
                idEditText.setVisibility(View.GONE);
                nameEditText.setVisibility(View.GONE);
                textCustomerNumber.setVisibility(View.GONE);
                textCustomerName.setVisibility(View.GONE);
            } else {
                idEditText.setVisibility(View.VISIBLE);
                nameEditText.setVisibility(View.VISIBLE);
                textCustomerNumber.setVisibility(View.VISIBLE);
                textCustomerName.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Empty input only hides the list; otherwise the address matches fill the list in
     * CUSTOMER_ADDRESS_MODE.
     */
    private void sortByAddress(String string) {
        if (!string.isEmpty()){
            try(Realm realm = Realm.getDefaultInstance()){
                customers = TaskModel.getMatchesByAddress(realm, string);
            }
            resultListView.setVisibility(View.VISIBLE);
            resultListView.setAdapter(new SearchForCustomersArrayAdapter(activity, customers, SearchForCustomersArrayAdapter.CUSTOMER_ADDRESS_MODE));
        } else {
            hideResultsListView();
        }
    }

    private void setCancelButton(){
        Button clickButton = rootView.findViewById(R.id.btn_cancel);
        clickButton.setOnClickListener(view -> {
            dismissDialog();
        });
    }

    /**
     * Clearing happens after dismiss; a watcher still attached sees each empty text, hides the
     * result list and makes the other fields visible again.
     */
    private void dismissDialog() {
        this.dismiss();
        clearAllFields();
    }

    /**
     * Dismisses before the callback, so the listener receives selectedTask after the fields have
     * been cleared; the task itself is still set.
     */
    private void setOkButton(){
        Button clickButton = rootView.findViewById(R.id.btn_ok);
        clickButton.setOnClickListener(view -> {
            dismissDialog();
            if (guiInterface != null) guiInterface.onOkClicked(selectedTask);
        });
    }

    /**
     * Clears all three inputs and hides the list; selectedTask is left unchanged.
     */
    private void clearAllFields(){
        idEditText.setText("");
        nameEditText.setText("");
        customerAddressEditText.setText("");
        hideResultsListView();
    }
}

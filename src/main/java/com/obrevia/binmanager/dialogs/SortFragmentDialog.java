/*
 * Lets the user find a task by typing into one of three fields (customer address, id or name).
 * Each edit queries Realm through TaskModel and lists the matches in a ListView. While one field
 * holds text, the other two fields and their labels are hidden. Tapping a result stores it as
 * selectedTask, fills all three fields read-only and hides the list. OK passes selectedTask to the
 * GuiInterface, Cancel only dismisses, and both then clear the fields. A toggle switches the id
 * field between a text and a number keyboard and saves the choice through
 * InputKeyboardTypeProvider. onAttach has to set activity before onCreateView runs, because
 * onCreateView reads it.
 */
package com.obrevia.binmanager.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.obrevia.binmanager.BaseActivity;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.Task;
import com.obrevia.binmanager.listAdapters.SearchForCustomersArrayAdapter;
import com.obrevia.binmanager.model.TaskModel;
import com.obrevia.binmanager.sharedPreferences.InputKeyboardTypeProvider;

import io.realm.Realm;

import java.util.List;

public class SortFragmentDialog extends DialogFragment {

    private View rootView;
    /**
     * Set true when a result is tapped. A watcher that later finds it true resets it and skips
     * that one search instead of querying.
     */
    private boolean isCustomerSelected = false;
    private EditText customerAddressEditText;
    private EditText idEditText;
    private EditText nameEditText;
    /**
     * True gives the id field a text keyboard and false a number keyboard. It is loaded in
     * onCreateView and flipped by the toggle button.
     */
    private boolean isTextInputType;
    private ListView resultListView;
    private GuiInterface guiInterface;
    /**
     * The task last tapped in the results. It is null until a result is tapped, and it is set back
     * to null by OK or Cancel through clearAllFields.
     */
    private Task selectedTask;
    /**
     * Holds the latest query result and is replaced by each search before being handed to a new
     * adapter.
     */
    private List<Task> customers;
    private Button switchInputTypeButton;
    private BaseActivity activity;
    private TextView textCustomerNumber;
    private TextView textCustomerAddress;

    private RelativeLayout refIdRelativeLayout;
    private TextView textCustomerName;

    public interface GuiInterface {
        void onOkClicked(Task task);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // The cast requires any hosting Activity to be a BaseActivity. A context that is not
            // an Activity leaves activity null, and the later calls that use it would then fail.
            activity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view to its dialog
        // itself.
        rootView = inflater.inflate(R.layout.dialog_sort, container, false);

        // getDialog() is null when the fragment is shown embedded instead of as a dialog, so the
        // title request is guarded.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // This must run before setUiElements, because setSwitchInputTypeButton applies the loaded
        // value at once through updateKeyboardAndIcon.
        isTextInputType = InputKeyboardTypeProvider.INSTANCE.load(activity);
        setUiElements();

        return rootView;
    }

    public void setGuiInterface(GuiInterface guiInterface) {
        this.guiInterface = guiInterface;
    }

    private void setUiElements() {

        setTextCustomerNumber();
        setTextCustomerAddress();
        setTextCustomerName();
        setCustomerAddressEditText();
        // idEditText has to be found before setSwitchInputTypeButton runs, since
        // updateKeyboardAndIcon sets its input type.
        setIdEditText();
        setNameEditText();

        setResultLustView();
        setCancelButton();
        setOkButton();
        setSwitchInputTypeButton();
        setRefIdRelativeLayout();
    }

    private void setTextCustomerNumber() {
        textCustomerNumber = rootView.findViewById(R.id.tv_customer_id);
    }

    private void setTextCustomerAddress() {
        textCustomerAddress = rootView.findViewById(R.id.tv_address);
    }

    private void setTextCustomerName() {
        textCustomerName = rootView.findViewById(R.id.tv_customer_name);
    }

    private void setCustomerAddressEditText() {
        customerAddressEditText = rootView.findViewById(R.id.et_customer_address);
        customerAddressEditText.addTextChangedListener(customerAddressTextWatcher);
    }

    private void setIdEditText() {
        idEditText = rootView.findViewById(R.id.et_id);
        idEditText.addTextChangedListener(idTextWatcher);
    }

    private void setNameEditText() {
        nameEditText = rootView.findViewById(R.id.et_name);
        nameEditText.addTextChangedListener(nameTextWatcher);
    }

    private void setRefIdRelativeLayout() {
        refIdRelativeLayout = rootView.findViewById(R.id.rl_customer_number);
    }

    private void setSwitchInputTypeButton() {
        switchInputTypeButton = rootView.findViewById(R.id.btn_switch_keyboard);
        updateKeyboardAndIcon();

        // The click flips the mode, persists it, and reapplies the icon and input type. It then
        // hides the soft keyboard, which was opened for the old input type.
        switchInputTypeButton.setOnClickListener(v -> {
            isTextInputType = !isTextInputType;
            InputKeyboardTypeProvider.INSTANCE.save(activity, isTextInputType);
            updateKeyboardAndIcon();
            hideKeyboard();
        });
    }

    private void updateKeyboardAndIcon() {
        // Only the id field changes input type; the address and name fields keep the types set in
        // the layout.
        if (isTextInputType) {
            Drawable textButtonBackground =
                    ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_text_keyboard, null);
            switchInputTypeButton.setBackground(textButtonBackground);
            idEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            Drawable numberButtonBackground =
                    ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_number_keybord, null);
            switchInputTypeButton.setBackground(numberButtonBackground);
            idEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    private void setResultLustView() {
        resultListView = rootView.findViewById(R.id.lv_results);

        resultListView.setOnItemClickListener((adapterView, view, i, l) -> {
            isCustomerSelected = true;
            // The item is cast to Task because every adapter set on this list is built from the
            // List<Task> held in customers.
            selectedTask = (Task) adapterView.getAdapter().getItem(i);

            // The watchers are removed before setText so that filling the fields neither starts
            // new searches nor hides fields. They stay removed until onCreateView builds the views
            // again.
            customerAddressEditText.removeTextChangedListener(customerAddressTextWatcher);
            idEditText.removeTextChangedListener(idTextWatcher);
            nameEditText.removeTextChangedListener(nameTextWatcher);
            // Makes visible again the fields and labels that the last active watcher hid, so the
            // selected task's address, id and name are all shown.
            customerAddressEditText.setVisibility(View.VISIBLE);
            idEditText.setVisibility(View.VISIBLE);
            nameEditText.setVisibility(View.VISIBLE);
            textCustomerAddress.setVisibility(View.VISIBLE);
            textCustomerName.setVisibility(View.VISIBLE);
            textCustomerNumber.setVisibility(View.VISIBLE);

            // Disabled so the chosen task's values are shown read-only and can't start a new
            // search.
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

    private final TextWatcher customerAddressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(
                CharSequence charSequence, int startPosition, int count, int after) {
        }

        @Override
        public void onTextChanged(
                CharSequence charSequence, int startPosition, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // afterTextChanged fires on every edit, so typing "Ma" runs sortByAddress("M") and
            // then sortByAddress("Ma"), and each call replaces the list.
            if (!isCustomerSelected) {
                sortByAddress(editable.toString());
            } else {
                isCustomerSelected = false;
            }

            // For example, the text "12 High" hides the id row, the name field and both their
            // labels, leaving only the address search. Deleting back to "" shows them again.
            if (editable.toString().isEmpty()) {
                refIdRelativeLayout.setVisibility(View.VISIBLE);
                nameEditText.setVisibility(View.VISIBLE);
                textCustomerNumber.setVisibility(View.VISIBLE);
                textCustomerName.setVisibility(View.VISIBLE);
            } else {
                refIdRelativeLayout.setVisibility(View.GONE);
                nameEditText.setVisibility(View.GONE);
                textCustomerNumber.setVisibility(View.GONE);
                textCustomerName.setVisibility(View.GONE);
            }
        }
    };

    private final TextWatcher idTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(
                CharSequence charSequence, int startPosition, int count, int after) {
        }

        @Override
        public void onTextChanged(
                CharSequence charSequence, int startPosition, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Same flow as the address watcher, but it searches by id and hides the address and
            // name fields with their labels.
            if (!isCustomerSelected) {
                sortById(editable.toString());
            } else {
                isCustomerSelected = false;
            }

            if (editable.toString().isEmpty()) {
                customerAddressEditText.setVisibility(View.VISIBLE);
                nameEditText.setVisibility(View.VISIBLE);
                textCustomerAddress.setVisibility(View.VISIBLE);
                textCustomerName.setVisibility(View.VISIBLE);
            } else {
                customerAddressEditText.setVisibility(View.GONE);
                nameEditText.setVisibility(View.GONE);
                textCustomerAddress.setVisibility(View.GONE);
                textCustomerName.setVisibility(View.GONE);
            }
        }
    };

    private final TextWatcher nameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(
                CharSequence charSequence, int startPosition, int count, int after) {
        }

        @Override
        public void onTextChanged(
                CharSequence charSequence, int startPosition, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Same flow again, but it searches by name and hides the address field, the id row and
            // their labels.
            if (!isCustomerSelected) {
                sortByName(editable.toString());
            } else {
                isCustomerSelected = false;
            }

            if (editable.toString().isEmpty()) {
                customerAddressEditText.setVisibility(View.VISIBLE);
                refIdRelativeLayout.setVisibility(View.VISIBLE);
                textCustomerAddress.setVisibility(View.VISIBLE);
                textCustomerNumber.setVisibility(View.VISIBLE);
            } else {
                customerAddressEditText.setVisibility(View.GONE);
                refIdRelativeLayout.setVisibility(View.GONE);
                textCustomerAddress.setVisibility(View.GONE);
                textCustomerNumber.setVisibility(View.GONE);
            }
        }
    };

    /**
     * An empty query hides the list instead of querying. The Realm instance is closed when the try
     * block ends. Each search passes its own mode to the adapter.
     */
    private void sortById(String queryText) {
        if (!queryText.isEmpty()) {
            try (Realm realm = Realm.getDefaultInstance()) {
                customers = TaskModel.getMatchesByCustomerId(realm, queryText);
            }
            resultListView.setVisibility(View.VISIBLE);
            resultListView.setAdapter(new SearchForCustomersArrayAdapter(activity, customers, SearchForCustomersArrayAdapter.CUSTOMER_ID_MODE));
        } else {
            hideResultsListView();
        }
    }

    /**
     * Follows sortById's flow but queries TaskModel by name and builds the adapter in name mode.
     */
    private void sortByName(String queryText) {
        if (!queryText.isEmpty()) {
            try (Realm realm = Realm.getDefaultInstance()) {
                customers = TaskModel.getMatchesByName(realm, queryText);
            }
            resultListView.setVisibility(View.VISIBLE);
            resultListView.setAdapter(new SearchForCustomersArrayAdapter(activity, customers, SearchForCustomersArrayAdapter.CUSTOMER_NAME_MODE));
        } else {
            hideResultsListView();
        }
    }

    /**
     * Follows sortById's flow but queries TaskModel by address and builds the adapter in address
     * mode.
     */
    private void sortByAddress(String queryText) {
        if (!queryText.isEmpty()) {
            try (Realm realm = Realm.getDefaultInstance()) {
                customers = TaskModel.getMatchesByAddress(realm, queryText);
            }
            resultListView.setVisibility(View.VISIBLE);
            resultListView.setAdapter(new SearchForCustomersArrayAdapter(activity, customers, SearchForCustomersArrayAdapter.CUSTOMER_ADDRESS_MODE));
        } else {
            hideResultsListView();
        }
    }

    private void setCancelButton() {
        Button cancelButton = rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(v -> {
            // Clearing after dismiss still works because the views are held in fields.
            dismiss();
            clearAllFields();
        });
    }

    private void setOkButton() {
        Button okButton = rootView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(v -> {
            // selectedTask is null if OK is pressed without tapping a result, and the listener
            // receives that null.
            if (guiInterface != null) {
                guiInterface.onOkClicked(selectedTask);
            }

            dismiss();
            clearAllFields();
        });
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The id field's window token is enough here, because any view in the dialog's window
        // identifies it to the input method manager.
        if (inputMethodManager != null && idEditText != null) {
            inputMethodManager.hideSoftInputFromWindow(idEditText.getWindowToken(), 0);
        }
    }

    private void clearAllFields() {
        // If the watchers are still attached, each empty setText runs their afterTextChanged,
        // which hides the list and shows the other fields again. After a result was tapped they
        // are detached, so nothing fires.
        idEditText.setText("");
        nameEditText.setText("");
        customerAddressEditText.setText("");
        selectedTask = null;

        // The list is hidden explicitly because the watchers may be detached and so would not hide
        // it.
        hideResultsListView();
    }
}

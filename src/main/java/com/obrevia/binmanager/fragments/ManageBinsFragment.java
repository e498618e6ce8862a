/*
 * Shows the tasks loaded from the default Realm in a list, and lets the user open a task's
 * details, filter the list to one customer picked in a sort dialog, bring back the full list, or
 * open the map screen. onCreateView inflates the layout and calls setUiElements, which builds the
 * dialog, registers this fragment as its callback, loads the tasks and wires the buttons. The
 * dialog's choice comes back through onOkClicked, which filters through sortTaskByCustomerId.
 * showAllTasks reloads every task. The host must be a DashboardActivity, because onAttach casts to
 * it.
 */
package com.obrevia.binmanager.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.obrevia.binmanager.Constants;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.DashboardActivity;
import com.obrevia.binmanager.activities.MapsActivity;
import com.obrevia.binmanager.activities.TaskDetails;
import com.obrevia.binmanager.data.Task;
import com.obrevia.binmanager.databinding.FragmentManageBinsBinding;
import com.obrevia.binmanager.dialogs.SortFragmentDialog;
import com.obrevia.binmanager.listAdapters.TasksAdapter;
import com.obrevia.binmanager.model.TaskModel;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmResults;

public class ManageBinsFragment extends Fragment implements SortFragmentDialog.GuiInterface {
    private FragmentManageBinsBinding binding;
    private DashboardActivity activity;
    private TasksAdapter tasksAdapter;
    private OrderedRealmCollection<Task> tasks;
    private SortFragmentDialog sortFragmentDialog;

    public static ManageBinsFragment newInstance() {
        return new ManageBinsFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any other host activity; the stored activity is
        // the Context for the adapter and for both intents.
        this.activity = (DashboardActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment for options-menu callbacks from the host.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_manage_bins, container, false);
        setUiElements();
        return binding.getRoot();
    }

    private void setUiElements() {
        // A new dialog is built on each view creation, and it reports the chosen task back through
        // onOkClicked on this fragment.
        sortFragmentDialog = new SortFragmentDialog();
        sortFragmentDialog.setGuiInterface(this);
        // The default Realm is opened for the load and the adapter construction, and is closed
        // when the block exits.
        try (Realm realm = Realm.getDefaultInstance()) {
            tasks = TaskModel.load(realm);
            tasksAdapter = new TasksAdapter(activity, tasks, realm);
        }
        binding.taskList.setAdapter(tasksAdapter);
        binding.taskList.setOnItemClickListener((parent, view, position, id) -> {
            // The customer id is read from the adapter's item at the clicked position, so after
            // filtering a position maps into the filtered data.
            openTaskDetailsScreen(tasksAdapter.getItem(position).getCustomerId());
        });
        binding.btnSort.setOnClickListener(view -> {
            sortFragmentDialog.show(requireActivity().getSupportFragmentManager(), "dialog");
        });
        binding.btnShowAllTasks.setOnClickListener(view -> {
            showAllTasks();
        });
        binding.btnRoutes.setOnClickListener(view -> startTasksLocationActivity());
    }

    private void openTaskDetailsScreen(String customerId) {
        Intent intent = new Intent(activity, TaskDetails.class);
        intent.putExtra(Constants.TASK, customerId);
        startActivity(intent);
    }

    public void showAllTasks() {
        try (Realm realm = Realm.getDefaultInstance()) {
            tasksAdapter.updateData(TaskModel.load(realm));
        }
    }

    private void startTasksLocationActivity() {
        Intent intent = new Intent(activity, MapsActivity.class);
        intent.putExtra(Constants.NAVIGATE_TO_CUSTOMER, false);
        startActivity(intent);
    }

    private void sortTaskByCustomerId(String id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // tasks is reassigned to the filtered results before the adapter receives them;
            // showAllTasks updates only the adapter, so tasks keeps the last filter.
            RealmResults<Task> sortedList = (RealmResults<Task>) (tasks = TaskModel.getRealmResultsByCustomerID(realm, id));
            tasksAdapter.updateData(sortedList);
        }
    }


    @Override
    public void onOkClicked(Task item) {
        // A null choice from the dialog leaves the list unchanged.
        if (item != null) {
            sortTaskByCustomerId(item.getCustomerId());
        }
    }
}

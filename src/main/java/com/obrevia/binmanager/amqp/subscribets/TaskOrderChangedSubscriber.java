/*
 * Syncs a driver's task list when a task-change message arrives on the routing key built from the
 * fixed prefix and the user's token string. The handler reads data.Tasks and a customer id, then
 * clears that customer's bin tasks. With tasks present, it reconciles pending NotSyncBinTask
 * entries against them and saves them. With an empty list, it deletes the customer's pending
 * entries and tasks. The handler's own Realm instance is closed when its try block ends.
 */
package com.obrevia.binmanager.amqp.subscribets;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.gson.JsonElement;
import com.obrevia.binmanager.data.BinTask;
import com.obrevia.binmanager.data.NotSyncBinTask;
import com.obrevia.binmanager.data.Task;
import com.obrevia.binmanager.data.User;
import com.obrevia.binmanager.model.BinTaskModel;
import com.obrevia.binmanager.model.NotSyncBinTaskModel;
import com.obrevia.binmanager.model.TaskModel;
import com.obrevia.binmanager.utilities.JsonUtils;
import com.obrevia.binmanager.utilities.log_system.Log;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TaskOrderChangedSubscriber extends BaseSubscriber {
    private static final String TASK_ORDER_TYPE = "TaskChanged";
    private static final String EXCHANGE = "wis.direct";
    private static final String ROUTING_KEY = "driver.";

    public static final String TASKS = "Tasks";

    public TaskOrderChangedSubscriber(User user) {
        super(EXCHANGE, ROUTING_KEY + user.getTokenString());
    }

    @Override
    public void onNewDataMessage(@NonNull String message, @NonNull JsonElement jsonObject) throws IOException {
        // The base method body is empty, so this call has no effect.
        super.onNewDataMessage(message, jsonObject);

        Log.d("AMQP TaskOrderChangedSubscriber = %1$s", message);
        try (Realm realm = Realm.getDefaultInstance()) {
            JsonNode jsonNode = JsonUtils.getObjectMapper().readTree(message);
            jsonNode = jsonNode.path("data");
            List<Task> newTasksList = JsonUtils.getListData(jsonNode.path(TASKS), Task.class);
            // findPath uses the first customer_id field found anywhere beneath data, not only a
            // top-level one, so it may come from inside a task.
            String customerId = jsonNode.findPath("customer_id").asText();
            BinTaskModel.deleteBinTasksByCustomerId(realm, customerId);

            if (newTasksList.size() > 0) {
                // Runs before setNewBinTasks, so the mark-and-delete pass sees only entries that
                // existed before this message, not the ones created for new bin tasks.
                deleteOldUnchangedBinTasks(realm, newTasksList, customerId);
                setNewBinTasks(realm, newTasksList);
                // Saved after setNewBinTasks so that each task's jobNotDone flag is already set
                // when TaskModel.update stores the list.
                TaskModel.update(newTasksList);
            } else {
                NotSyncBinTaskModel.deleteByBCustomerId(customerId);
                BinTaskModel.deleteBinTasksByCustomerId(realm, customerId);
                TaskModel.deleteTaskByCustomerId(realm, customerId);
            }
        }

    }

    /**
     * The customer's flags are cleared once, the bin tasks of every task are marked, and then the
     * unmarked entries are deleted once, so no task's pending entries are lost to a later task.
     */
    private void deleteOldUnchangedBinTasks(Realm realm, List<Task> newTasksList, String customerId) {
        NotSyncBinTaskModel.resetTheSameValue(realm, customerId);
        for (Task task : newTasksList) {
            for (BinTask binTask : task.getBinTasks()) {
                // Example: pending entries 1, 2 and 3 against bin tasks 2, 3 and 4 in the message
                // mark 2 and 3, skip 4 as it has no entry, and the final delete removes 1.
                NotSyncBinTask myNotSync = NotSyncBinTaskModel.getNotSyncBinTaskById(realm, binTask.getId());
                if (myNotSync != null) {
                    NotSyncBinTaskModel.setTheSameValue(realm, binTask.getId());
                }
            }
        }
        NotSyncBinTaskModel.deleteAllTaskByCustomerId(realm, customerId);
    }

    private void setNewBinTasks(Realm realm, List<Task> newTasksList) {
        for (Task task : newTasksList) {
            // A fresh list for each task, so only its own bin tasks decide its jobNotDone.
            List<Task> unfinished = new ArrayList<>();
            for (BinTask binTask : task.getBinTasks()) {
                NotSyncBinTask myNotSync = NotSyncBinTaskModel.getNotSyncBinTaskById(realm, binTask.getId());
                // A bin task seen for the first time gets a new pending entry and does not count
                // toward jobNotDone; only existing entries with jobNotDone set do.
                if (myNotSync == null) {
                    myNotSync = new NotSyncBinTask(binTask);
                    NotSyncBinTaskModel.update(myNotSync);
                } else {
                    if (myNotSync.getJobNotDone()) {
                        unfinished.add(task);
                    }
                }
            }
            // Example: bin task 5 has a pending entry with jobNotDone set and bin task 6 is new,
            // so the task is marked not done; with no such entry it is cleared.
            task.setJobNotDone(unfinished.size() > 0);
        }
    }

    @Override
    public String getType() {
        return TASK_ORDER_TYPE;
    }
}

/*
 * Replaces the local task list with the server's list while keeping today's "job not done" marks.
 * Before clearing, it copies the old job-not-done tasks and not-synced bin tasks out of Realm. It
 * then deletes tasks, not-synced bin tasks and bin tasks, saves the new tasks, and adds a
 * not-synced copy of each bin task. Next it writes back the old entries that are dated today and
 * still match the new data. Finally, any job-not-done task whose customer has no job-not-done bin
 * tasks left has its flag cleared.
 */
package com.obrevia.binmanager.rest.commands;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.data.BinTask;
import com.obrevia.binmanager.data.NotSyncBinTask;
import com.obrevia.binmanager.data.Task;
import com.obrevia.binmanager.model.BinTaskModel;
import com.obrevia.binmanager.model.NotSyncBinTaskModel;
import com.obrevia.binmanager.model.TaskModel;
import com.obrevia.binmanager.model.UserModel;
import com.obrevia.binmanager.rest.AuthorizedRestCommand;
import com.obrevia.binmanager.utilities.JsonUtils;
import com.obrevia.binmanager.utilities.TimeUtils;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetOrderTask extends AuthorizedRestCommand {

    public static final String REQUEST_NAME = "GetOrderTask";
    public static final String USER_ID_KEY = "Token";
    public static final String TASKS = "Tasks";

    public GetOrderTask() {
        addRequestData(USER_ID_KEY, UserModel.getUser().getToken());
    }

    @Override
    public void parseDataNode(Context context, JsonNode dataNode) throws IOException {
        List<Task> tasks = JsonUtils.getListData(dataNode.path(TASKS), Task.class);
        List<NotSyncBinTask> notSyncBinTasks = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            // copyFromRealm makes detached copies, which stay readable after the deletes below
            // remove the originals.
            List<Task> oldTasks = realm.copyFromRealm(TaskModel.getJobNotDoneTaskList(realm));
            List<NotSyncBinTask> oldBinTasks = realm.copyFromRealm(NotSyncBinTaskModel.getNotJobDoneTasks(realm));
            TaskModel.delete(realm);
            NotSyncBinTaskModel.delete(realm);
            BinTaskModel.deleteBinTasks(realm);
            TaskModel.saveListOfTasks(realm, tasks);

            for (Task task : tasks) {
                for (BinTask binTask : task.getBinTasks()) {
                    notSyncBinTasks.add(new NotSyncBinTask(binTask));
                }
            }

            // Every bin task of every new task gets a NotSyncBinTask entry, so the restore step
            // below has current rows to match against.
            NotSyncBinTaskModel.update(notSyncBinTasks);

            //set job not done filter for tasks
            TaskModel.saveListOfTasks(realm, setJobNotDoneTasks(realm, oldTasks));

            //set job not done filter for binTasks
            NotSyncBinTaskModel.update(setJobNotDoneBinTasks(realm, oldBinTasks));

            // Must run after both write-backs, because it checks the restored bin tasks by
            // customer id.
            removeTaskJobNotDoneWithoutBinTasks(realm);
        }
    }

    /**
     * Keeps an old task only if it is dated today and a task for the same customer id exists in
     * the newly saved data. For example, an old task for customer 7 dated today survives when the
     * server list still has customer 7; it is dropped if it is dated yesterday or if customer 7 is
     * gone.
     */
    private List<Task> setJobNotDoneTasks(Realm realm, List<Task> tasks) {
        List<Task> jobNotDone = new ArrayList<>();
        for (Task oldTask : tasks) {
            if (TimeUtils.isSameDayWithTodayDay(oldTask.getDate())) {
                Task currentTask = TaskModel.getByCustomerID(realm, oldTask.getCustomerId());
                if (currentTask != null) {
                    jobNotDone.add(oldTask);
                }
            }
        }

        return jobNotDone;
    }

    /**
     * Applies the same filter to bin tasks, matching by bin id against the not-synced bin tasks
     * just saved.
     */
    private List<NotSyncBinTask> setJobNotDoneBinTasks(Realm realm, List<NotSyncBinTask> binTasks) {
        List<NotSyncBinTask> jobNotDoneBinTasks = new ArrayList<>();
        for (NotSyncBinTask oldBinTask : binTasks) {
            if (TimeUtils.isSameDayWithTodayDay(oldBinTask.getDate())) {
                NotSyncBinTask currentBinTask = NotSyncBinTaskModel.getNotSyncBinTaskByBinId(realm, oldBinTask.getBinId());
                if (currentBinTask != null) {
                    jobNotDoneBinTasks.add(oldBinTask);
                }
            }
        }

        return jobNotDoneBinTasks;
    }

    private void removeTaskJobNotDoneWithoutBinTasks(Realm realm) {
        List<Task> tasks = TaskModel.loadJobNotDone(realm);

        for (Task task : tasks) {
            if (NotSyncBinTaskModel.getNotJobDoneTasksByCustomerId(realm, task.getCustomerId()).size() == 0) {
                setJobNotDoneChipCodeFlag(realm, task);
            }
        }
    }

    private void setJobNotDoneChipCodeFlag(Realm realm, Task task) {
        // Wrapped in executeTransaction, since Realm requires writes to happen inside a
        // transaction.
        realm.executeTransaction(transactionRealm -> task.setJobNotDone(false));
    }

    @Override
    public String getRequestName() {
        return REQUEST_NAME;
    }

    @Override
    public boolean isAvailableForOfflineMode() {
        return false;
    }
}

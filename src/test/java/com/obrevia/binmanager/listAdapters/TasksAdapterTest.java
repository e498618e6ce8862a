/*
 * Checks that TasksAdapter, built over the results of TaskModel.load, follows changes to the
 * stored tasks and notifies its observers. It also checks that each row shows the customer's name
 * and the counts of that customer's unsynced bin tasks, split by task type. A DataSetObserver
 * counts onChanged calls across a task insert, a bin-task update and a task delete.
 */
package com.obrevia.binmanager.listAdapters;

import static org.junit.Assert.assertEquals;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.NotSyncBinTask;
import com.obrevia.binmanager.data.Task;
import com.obrevia.binmanager.model.NotSyncBinTaskModel;
import com.obrevia.binmanager.model.TaskModel;
import com.obrevia.binmanager.utilities.JsonUtils;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

public class TasksAdapterTest extends AppTest {

    @Test
    public void followsTheStoredTasksAndCountsUnsyncedBinTasksByType() throws Exception {
        TasksAdapter adapter;
        // As the task list screen makes it.
        try (Realm realm = Realm.getDefaultInstance()) {
            // The adapter is built with a Realm that is closed right away; the rest of the test
            // shows it still follows later changes.
            adapter = new TasksAdapter(app, TaskModel.load(realm), realm);
        }
        // A one-element array lets the anonymous observer change the count.
        int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });

        // The change notice reaches the adapter only once the main looper runs, hence the idle
        // that follows.
        TaskModel.update(JsonUtils.getListData(new ObjectMapper().readTree(
                "[{\"customer_id\": \"C1001\", \"name\": \"Alice Brown\"}]"), Task.class));
        ShadowLooper.idleMainLooper();
        assertEquals(1, adapter.getCount());
        // One notice so far, for the inserted task.
        assertEquals(1, changes[0]);

        List<NotSyncBinTask> binTasks = new ArrayList<>();
        // Adds task types 1, 2 and 3 with ids 501 to 503, all for C1001.
        for (int type : new int[]{1, 2, 3}) {
            NotSyncBinTask binTask = new NotSyncBinTask();
            binTask.setId(500 + type);
            binTask.setTaskType(type);
            binTask.setCustomerId("C1001");
            binTasks.add(binTask);
        }
        NotSyncBinTaskModel.update(binTasks);
        View row = adapter.getView(0, null, new ListView(app));
        assertEquals("Alice Brown", ((TextView) row.findViewById(R.id.tv_size)).getText().toString());
        // Across types 1 to 3, two count as delivery and one as collecting; the test does not pin
        // down which type is which.
        assertEquals("2", ((TextView) row.findViewById(R.id.txtNumberOfBinsForDelivery)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.txtNumberOfBinsForCollecting)).getText().toString());

        try (Realm realm = Realm.getDefaultInstance()) {
            TaskModel.deleteTaskByCustomerId(realm, "C1001");
        }
        ShadowLooper.idleMainLooper();
        assertEquals(0, adapter.getCount());
        // Two more notices have arrived by the final idle, so the bin-task update reaches the
        // observers as well as the delete.
        assertEquals(3, changes[0]);
    }
}

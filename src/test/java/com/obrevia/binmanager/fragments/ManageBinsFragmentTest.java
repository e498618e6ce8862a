/*
 * Checks the dashboard's task list and its name-search dialog by reading the adapter count at four
 * points: before a search, after a result is picked and confirmed, after show-all, and after a
 * search confirmed with nothing picked. The search helper opens the dialog through btn_sort and
 * finds it in the support FragmentManager under the tag "dialog".
 */
package com.obrevia.binmanager.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.DashboardActivity;
import com.obrevia.binmanager.data.Task;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class ManageBinsFragmentTest extends AppTest {

    /**
     * The list shows the downloaded tasks; a name search picked in the sort dialog narrows it, "all" restores it;
     * a later search with no pick leaves the whole list.
     */
    @Test
    public void listsStoredTasksAndSearchNarrowsThem() throws Exception {
        // The activity from logInToDashboard starts with two tasks in its list.
        DashboardActivity dashboard = logInToDashboard();
        ListView tasks = dashboard.findViewById(R.id.task_list);
        assertEquals(2, tasks.getAdapter().getCount());

        View dialog = search(dashboard, "Bob");
        ListView results = dialog.findViewById(R.id.lv_results);
        assertEquals(1, results.getAdapter().getCount());
        // Picking the single result is what narrows the list; a null view and zero id are enough
        // for the click handler.
        results.performItemClick(null, 0, 0);
        dialog.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, tasks.getAdapter().getCount());
        // C1002 is the customer whose name matched "Bob".
        assertEquals("C1002", ((Task) tasks.getAdapter().getItem(0)).getCustomerId());

        dashboard.findViewById(R.id.btn_show_all_tasks).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, tasks.getAdapter().getCount());

        // "Nobody" gives no result to pick, and OK with no pick leaves all two tasks.
        search(dashboard, "Nobody").findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, tasks.getAdapter().getCount());
    }

    /** Opens the sort dialog and types the name; returns the dialog's view. */
    private static View search(DashboardActivity dashboard, String name) {
        dashboard.findViewById(R.id.btn_sort).performClick();
        // The dialog is shown as queued main-thread work, so the looper must idle before
        // findFragmentByTag can see it.
        ShadowLooper.idleMainLooper();
        View dialog = ((DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        return dialog;
    }
}

/*
 * Tests typed chip codes in mode NONE. One task for customer C1002 and one bin task with an empty
 * chip code are stored. TaskDetails is opened for that customer and the bin row is clicked, which
 * opens the typing dialog. A typed code is confirmed, and the test then checks that TaskDetails
 * handled it as a scan by opening the duplicate-code dialog.
 */
package com.obrevia.binmanager.dialogs;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.TaskDetails;
import com.obrevia.binmanager.data.NotSyncBinTask;
import com.obrevia.binmanager.data.Task;
import com.obrevia.binmanager.model.NotSyncBinTaskModel;
import com.obrevia.binmanager.model.TaskModel;
import com.obrevia.binmanager.sharedPreferences.SettingsProvider;
import com.obrevia.binmanager.utilities.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** With no reader (mode NONE) the chip code is typed, and TaskDetails handles it like a scan. */
public class ChipCodeFragmentDialogTest extends AppTest {

    /** A collection bin: the code typed for it reaches TaskDetails.onScan, which offers the unknown tag for the bin. */
    @Test
    public void typedCodeInNoneModeReachesTaskDetails() throws Exception {
        // NONE is the mode in which a bin click opens the typing dialog instead of waiting for a
        // reader.
        SettingsProvider.saveConnectivityType(app, "NONE");
        // Stores one task for C1002 so that TaskDetails has a task to show for the extra passed
        // below.
        TaskModel.update(JsonUtils.getListData(new ObjectMapper().readTree(
                "[{\"customer_id\": \"C1002\", \"name\": \"Bob Green\"}]"), Task.class));
        NotSyncBinTask binTask = new NotSyncBinTask();
        binTask.setId(502);
        binTask.setTaskType(2);
        // The empty chip code means the bin has no tag yet, so the typed tag is offered for it.
        binTask.setChipCode("");
        binTask.setCustomerId("C1002");
        NotSyncBinTaskModel.update(Collections.singletonList(binTask));

        TaskDetails details = Robolectric.buildActivity(TaskDetails.class,
                new Intent().putExtra("task", "C1002")).setup().get();
        ListView bins = details.findViewById(R.id.lv_bins);
        // Header rows come first in the adapter, so the first bin row is at the header count.
        // Clicking it opens the dialog.
        bins.getAdapter().getView(bins.getHeaderViewsCount(), null, bins).performClick();
        // Runs the fragment transaction so that the dialog can be found by its tag.
        ShadowLooper.idleMainLooper();

        ChipCodeFragmentDialog typing = (ChipCodeFragmentDialog) details.getSupportFragmentManager()
                .findFragmentByTag("chipCodeDialog");
        AlertDialog dialog = (AlertDialog) typing.getDialog();
        ((EditText) dialog.findViewById(R.id.et_chip_code)).setText(" E2000099 ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, so that any dialog it opens is present before
        // the check.
        ShadowLooper.idleMainLooper();

        assertTrue("TaskDetails takes the typed code as a scan of a tag no customer has",
                details.getSupportFragmentManager().findFragmentByTag("ChipCodeDuplicateDialog") instanceof ChipCodeDuplicateDialog);
    }
}

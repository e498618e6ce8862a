/*
 * Checks where a served bin's location comes from. Before each test the driver logs in, the order
 * tasks download, and the test waits until customer C1001's task is stored, then switches to
 * WITHOUT_SCAN. Tapping the delivery row asks for a fix. With an accurate fix, bin 12's unsynced
 * task gets its latitude and longitude as strings. With an inaccurate fix, a retry dialog offers a
 * map button that starts CurrentPositionActivity with the bin task id. The point chosen there
 * returns as the activity result and is stored on the same task.
 */
package com.obrevia.binmanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.NotSyncBinTask;
import com.obrevia.binmanager.model.NotSyncBinTaskModel;
import com.obrevia.binmanager.model.TaskModel;
import com.obrevia.binmanager.rest.RestCommands;
import com.obrevia.binmanager.sharedPreferences.SettingsProvider;

import org.junit.Before;
import org.junit.Test;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Where a bin was served: the fix TaskDetails gets for a bin task, or the point set on the map. */
public class TaskDetailsLocationTest extends AppTest {
    /**
     * Set by tapDeliveryRow(); the map test also uses it to reach the retry dialog and to deliver
     * the map's result.
     */
    private TaskDetails details;

    /** The driver's route from the stand-in; bins are completed by a tap (no reader). */
    @Before
    public void openTaskOfC1001() throws Exception {
        logIn();
        RestCommands.getOrderTasks(app);
        waitFor(() -> {
            return TaskModel.getByCustomerID(realm, "C1001") != null;
        });
        SettingsProvider.saveConnectivityType(app, "WITHOUT_SCAN");
    }

    /** Opens the task and taps its delivery row (bin 12), which asks for the device's location. */
    private void tapDeliveryRow() {
        details = Robolectric.buildActivity(TaskDetails.class,
                new Intent(app, TaskDetails.class).putExtra("task", "C1001")).setup().get();
        ListView bins = details.findViewById(R.id.lv_bins);
        // Adapter position 0 is the list's header, so position 1 is the first bin row.
        bins.getAdapter().getView(1, null, bins).performClick();
        ShadowLooper.idleMainLooper();
    }

    private NotSyncBinTask bin12() {
        // Read again on every call, so the asserts see what the activity last wrote.
        return NotSyncBinTaskModel.getNotSyncBinTaskByBinId(realm, 12);
    }

    @Test
    public void storesTheFixItGetsForTheBin() {
        // The two tests differ only in the fix's accuracy (5 against 80), so accuracy alone
        // decides whether the fix is stored or the retry dialog appears.
        MapsActivityTest.setFix(app, 51.5011, -0.1412, 5f);
        tapDeliveryRow();
        assertEquals("51.5011", bin12().getLat());
        assertEquals("-0.1412", bin12().getLng());
    }

    @Test
    public void inaccurateFixLetsTheDriverSetThePointOnTheMap() {
        MapsActivityTest.setFix(app, 51.5011, -0.1412, 80f);
        tapDeliveryRow();
        ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag("RetryGetLocationDialog"))
                .requireView().findViewById(R.id.btn_open_map).performClick();
        Intent request = shadowOf(details).getNextStartedActivity();
        assertEquals(CurrentPositionActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(12, request.getIntExtra("binTaskId", 0));

        // No usable fix: the map opens at 0, 0 and the driver taps the bin's place.
        Activity position = Robolectric.buildActivity(CurrentPositionActivity.class, request).setup().get();
        MapView mapView = position.findViewById(R.id.mapView);
        // Aims 40 px right of and 30 px above the map's centre. The same projection converts that
        // pixel to a point before the tap, so the expected coordinates are whatever the map shows
        // there.
        float x = mapView.getWidth() / 2f + 40, y = mapView.getHeight() / 2f - 30;
        IGeoPoint tapped = mapView.getProjection().fromPixels((int) x, (int) y);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same pixel make one tap. Idling a second of looper
        // time then lets the map's delayed tap handling run before Set position is pressed.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        position.findViewById(R.id.btn_set_position).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(position).getResultCode());

        // The result is handed back to TaskDetails by hand, carrying the intent
        // CurrentPositionActivity set; that is how the chosen point reaches bin 12.
        shadowOf(details).receiveResult(request, Activity.RESULT_OK, shadowOf(position).getResultIntent());
        assertEquals(tapped.getLatitude(), Double.parseDouble(bin12().getLat()), 1e-9);
        assertEquals(tapped.getLongitude(), Double.parseDouble(bin12().getLng()), 1e-9);
        // The stored latitude must have moved away from the map's starting point of 0.
        assertNotEquals(0, Double.parseDouble(bin12().getLat()), 1e-6);
    }
}

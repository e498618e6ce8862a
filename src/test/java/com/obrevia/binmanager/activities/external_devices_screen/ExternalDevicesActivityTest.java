/*
 * Tests for finding and choosing an external reader on ExternalDevicesActivity, driven through
 * Robolectric's Bluetooth shadows. The first test checks that the scan is refused outside LF_RFID
 * mode. The second runs the whole path: an LE scan result, the scan's 10 s timeout, classic
 * discovery broadcasts, a tap on the classic row, and then the connection made by the scanning
 * service. The third collects BluetoothLeHelper's scan flow directly, with a collector that is
 * held up on purpose, and checks that the finish state still arrives.
 */
package com.obrevia.binmanager.activities.external_devices_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.bluetooth.bl_helpers.BluetoothLeHelper;
import com.obrevia.binmanager.bluetooth.managers.BaseBluetoothManager;
import com.obrevia.binmanager.bluetooth.sealed_class.BluetoothConnectionState;
import com.obrevia.binmanager.bluetooth.sealed_class.BluetoothDiscoveryState;
import com.obrevia.binmanager.bluetooth.services.ChipCodesScanningService;
import com.obrevia.binmanager.sharedPreferences.SettingsProvider;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.Flow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Finding and choosing a reader (ExternalDevicesFragment, view model, search use case, helpers). */
public class ExternalDevicesActivityTest extends AppTest {

    /** The scan button outside LF_RFID mode starts no search and shows the code's message. */
    @Test
    public void searchOutsideLfRfidIsRefused() {
        // NONE is not LF_RFID, so the click on the scan button has to be refused.
        SettingsProvider.saveConnectivityType(app, "NONE");
        ExternalDevicesActivity activity = Robolectric.buildActivity(ExternalDevicesActivity.class).setup().get();
        activity.findViewById(R.id.btn_scan).performClick();
        // Runs the click's posted work so that the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Please go to settings and choose connectivity type", ShadowToast.getTextOfLatestToast());
        // A classic discovery that had started would leave the adapter discovering, so false shows
        // that no search began.
        assertFalse(adapter().isDiscovering());
    }

    /**
     * The LE scan lists a BLE reader and ends after its 10 s; then classic discovery runs (the LE flow's finish
     * reaches the waiting collector), lists the classic reader and ends the progress.
     * Tapping the classic reader saves it; the running scanning service connects it and the connected row shows it.
     */
    @Test
    public void classicReaderFoundChosenAndConnected() throws Exception {
        // The adapter must be enabled and the mode set to LF_RFID before the click, or the search
        // is refused as in the first test.
        shadowOf(adapter()).setEnabled(true);
        SettingsProvider.saveConnectivityType(app, "LF_RFID");
        // The service is created before the activity because, in this test, the service is what
        // connects the chosen reader.
        Robolectric.buildService(ChipCodesScanningService.class).create();
        ExternalDevicesActivity activity = Robolectric.buildActivity(ExternalDevicesActivity.class).setup().get();
        activity.findViewById(R.id.btn_scan).performClick();
        ShadowLooper.idleMainLooper();
        View progress = activity.findViewById(R.id.pb);
        assertEquals(View.VISIBLE, progress.getVisibility());

        BluetoothDevice ble = adapter().getRemoteDevice("00:11:22:33:44:01");
        shadowOf(ble).setName("WIS-RM 42");
        // Takes the first callback the activity's LE scan registered with the shadow scanner and
        // feeds one result through it, as the stack would.
        ScanCallback callback = shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(ble, null, -50, 0));
        // Moves main-looper time on by 10 s so the LE scan's timeout fires; classic discovery may
        // start only after that.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue("classic discovery follows the LE scan", adapter().isDiscovering());

        BluetoothDevice classic = adapter().getRemoteDevice("00:11:22:33:44:02");
        shadowOf(classic).setName("LF reader");
        shadowOf(classic).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        // The found device and the finish are delivered as broadcasts; the finish is what hides
        // the progress bar.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, classic));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, progress.getVisibility());

        RecyclerView list = activity.findViewById(R.id.rv_found_devices);
        // A RecyclerView creates no view holders until it is measured and laid out, and without
        // them findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        // Two rows: the BLE reader from the LE scan and the classic reader from discovery. The
        // classic one was found second, so it is at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView connected = activity.findViewById(R.id.connected_device_item);
        waitFor(() -> connected.getVisibility() == View.VISIBLE);
        // The connected row shows the name and address in this exact format, including the \r\n
        // after the colon.
        assertEquals("Connected to: \r\n LF reader : 00:11:22:33:44:02", connected.getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
        // The chosen device's manager comes from the repository's device flow, so the test can
        // watch the same connection state the app uses.
        BaseBluetoothManager manager = activity.externalDevicesRepository.getDeviceFlow().getValue().getManager();
        waitFor(() -> manager.getConnectionState().getValue() == BluetoothConnectionState.CONNECTED);
        assertEquals(BluetoothConnectionState.CONNECTED, manager.getConnectionState().getValue());
        // Drops the link so that it does not outlast the test.
        activity.externalDevicesRepository.disconnectDevice();
    }

    /** The LE scan's 10 s end while its collector is still busy with a found device: the finish still reaches it. */
    @Test
    public void leScanFinishReachesBusyCollector() {
        shadowOf(adapter()).setEnabled(true);
        List<Object> states = new ArrayList<>();
        // Uses the helper's flow directly, with no activity, so the test controls how slowly it is
        // collected.
        Flow<BluetoothDiscoveryState> scan = new BluetoothLeHelper(app).scanBluetoothLeDevices();
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, done) ->
                scan.collect((state, next) -> { states.add(state); return DelayKt.delay(20_000, next); }, done));
        ShadowLooper.idleMainLooper();
        ScanCallback callback = shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                new ScanResult(adapter().getRemoteDevice("00:11:22:33:44:01"), null, -50, 0));
        // 30 s is enough for the 20 s delay to end and the finish state to be collected after it.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // The finish must be the last state collected, after the found device.
        assertEquals(BluetoothDiscoveryState.DiscoveryFinished.INSTANCE, states.get(states.size() - 1));
    }

    /**
     * Android's BluetoothManager system service, not the app's BluetoothManager class. Its adapter
     * is the one the shadows act on.
     */
    private BluetoothAdapter adapter() {
        return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }
}

/*
 * Tests ChipCodesScanningService from the saved reader through to the Dashboard. connect saves a
 * CBluetoothDevice through the repository, as the device chooser does, and returns the manager the
 * service builds for it. For classic readers the test writes into the manager's RFCOMM socket by
 * reflection. For BLE readers connectBle acts as the GATT stack: it offers the serial service,
 * reports the link up, and notify then pushes characteristic values through the GATT callback. The
 * results are checked on the verify page's fields and on the toolbar's Bluetooth and battery
 * icons, and each test disconnects the device at the end.
 */
package com.obrevia.binmanager.bluetooth.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.DashboardActivity;
import com.obrevia.binmanager.bluetooth.data.CBluetoothDevice;
import com.obrevia.binmanager.bluetooth.managers.BaseBluetoothManager;
import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository;
import com.obrevia.binmanager.bluetooth.sealed_class.BluetoothConnectionState;
import com.obrevia.binmanager.sharedPreferences.SettingsProvider;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The scanning service connects the saved reader (Robolectric's Bluetooth is the host), the
 * app's managers and readers parse the reader's bytes, and the code arrives as a scan on the Dashboard's
 * Verify bins page; the toolbar follows the connection and battery.
 */
public class ChipCodesScanningServiceTest extends AppTest {
    /**
     * The serial service's UUID and its two characteristics: TX sends notifications to the app,
     * and RX is the one the app writes to. CCCD is the descriptor added to TX.
     */
    private static final UUID SERVICE = UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455");
    private static final UUID TX = UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616");
    private static final UUID RX = UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private DashboardActivity dashboard;
    private ExternalDevicesRepository repository;

    @Before
    public void openVerifyPage() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SettingsProvider.saveConnectivityType(app, "LF_RFID");
        // The service must exist before a device is saved, because the service is what connects
        // it.
        Robolectric.buildService(ChipCodesScanningService.class).create();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(4);
        // The dashboard's repository is used to save and disconnect devices, so the test drives
        // the same instance the screens observe.
        repository = dashboard.externalDevicesRepository;
    }

    /** A classic LF reader sends 02 FF 0123456789 03 over RFCOMM: the verify page looks the code up. */
    @Test
    public void classicReaderBytesArriveOnVerifyPage() throws Exception {
        BaseBluetoothManager manager = connect(new CBluetoothDevice("00:11:22:33:44:02", "LF reader", 1, false));
        waitFor(() -> manager.getConnectionState().getValue() == BluetoothConnectionState.CONNECTED);
        assertEquals(R.drawable.action_bar_bluetooth_status_on, toolbarIcon(R.id.btn_bluetooth));

        // The bytes are fed into the socket's input as if the reader had sent them over RFCOMM.
        shadowOf(socketOf(manager)).getInputStreamFeeder()
                .write(new byte[]{0x02, (byte) 0xFF, 0x01, 0x23, 0x45, 0x67, (byte) 0x89, 0x03});
        TextView first = dashboard.findViewById(R.id.firstRFID);
        waitFor(() -> first.getText().length() > 0);
        assertEquals("0123456789", first.getText().toString());
        // No stored customer has this code, so the verify page shows the unknown-customer text.
        assertEquals(dashboard.getString(R.string.unknown_customer),
                ((TextView) dashboard.findViewById(R.id.customerInformation)).getText().toString());
        repository.disconnectDevice();
    }

    /**
     * A WIS reader over BLE: a scan notification (in two 20-byte chunks) becomes the code on the verify page,
     * a status notification the battery icon (85 %, charging).
     */
    @Test
    public void bleReaderNotificationsGiveCodeAndBattery() throws Exception {
        BluetoothGatt gatt = connectBle();
        BluetoothGattCharacteristic tx = gatt.getService(SERVICE).getCharacteristic(TX);
        // The code comes in two notifications, and it must only appear once the second chunk has
        // arrived.
        notify(gatt, tx, "$200T1E2000011#");
        notify(gatt, tx, "*2X\r\n");
        TextView first = dashboard.findViewById(R.id.firstRFID);
        waitFor(() -> first.getText().length() > 0);
        assertEquals("E2000011", first.getText().toString());

        notify(gatt, tx, "$100S1085_003\r\n");
        // The status notification is expected to select ic_charging_6 for the battery icon.
        waitFor(() -> toolbarIcon(R.id.iv_battery_level) == R.drawable.ic_charging_6);
        assertEquals(R.drawable.ic_charging_6, toolbarIcon(R.id.iv_battery_level));
        repository.disconnectDevice();
    }

    /** The BLE link drops: the toolbar shows the reader as disconnected and hides the battery. */
    @Test
    public void droppedConnectionShowsDisconnected() throws Exception {
        BluetoothGatt gatt = connectBle();
        // The stack's report of the link going down is sent through the same callback the app
        // registered.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_DISCONNECTED);
        waitFor(() -> toolbarIcon(R.id.btn_bluetooth) == R.drawable.action_bar_bluetooth_status_off);
        assertEquals(R.drawable.action_bar_bluetooth_status_off, toolbarIcon(R.id.btn_bluetooth));
        assertEquals(View.GONE, dashboard.findViewById(R.id.iv_battery_level).getVisibility());
        repository.disconnectDevice();
    }

    /** Bluetooth is off, so the classic reader's socket can't be made: the link shows failed and the retry ends. */
    @Test
    public void classicReaderWithBluetoothOffFails() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BaseBluetoothManager manager = connect(new CBluetoothDevice("00:11:22:33:44:02", "LF reader", 1, false));
        // Waits until the manager has started its reconnect thread, then joins it for up to 5 s,
        // so the retries are over before the state is checked.
        waitFor(() -> field(manager, "reconnectThread") != null);
        ((Thread) field(manager, "reconnectThread")).join(5000);
        assertEquals(BluetoothConnectionState.FAILED, manager.getConnectionState().getValue());
        repository.disconnectDevice();
    }

    /** A second connect while the BLE link is open: the old client's late disconnect closes it, not the new one. */
    @Test
    public void oldClientsDisconnectKeepsNewClient() throws Exception {
        BluetoothGatt old = connectBle();
        // A second connect on the saved device opens a second GATT client, which the shadow keeps
        // at index 1.
        repository.getDeviceFlow().getValue().connect();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:01");
        BluetoothGatt current = shadowOf(device).getBluetoothGatts().get(1);
        // The disconnect arrives late for the old client only; that client must end closed and the
        // new one must stay open.
        shadowOf(old).getGattCallback().onConnectionStateChange(old, BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_DISCONNECTED);
        assertTrue(shadowOf(old).isClosed());
        assertFalse(shadowOf(current).isClosed());
        repository.disconnectDevice();
    }

    /** A message longer than one 10-character chunk goes to the reader whole: its last chunk is written too. */
    @Test
    public void longMessageIsWrittenWhole() throws Exception {
        BluetoothGatt gatt = connectBle();
        // The writable RX characteristic is added after the connection, so that sendData has a
        // characteristic to write to.
        gatt.getService(SERVICE).addCharacteristic(new BluetoothGattCharacteristic(RX,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        repository.getDeviceFlow().getValue().getManager().sendData("0123456789ABCDE");
        // 15 characters in 10-character chunks are written as "0123456789" and then "ABCDE", so
        // the last write holds "ABCDE" only when the final short chunk was sent too.
        assertEquals("ABCDE", new String(shadowOf(gatt).getLatestWrittenBytes(), StandardCharsets.US_ASCII));
        repository.disconnectDevice();
    }

    /** Saves the reader as the device chooser does; the service builds its manager and reader and connects. */
    private BaseBluetoothManager connect(CBluetoothDevice device) throws Exception {
        // saveDevice is a suspend function. From Java it is called inside runBlocking by passing
        // in the continuation, so the save is complete before the test goes on.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> repository.saveDevice(device, continuation));
        // The service picks up the saved device asynchronously, so the test waits for the flow to
        // hold it before taking its manager.
        waitFor(() -> repository.getDeviceFlow().getValue() != null);
        return repository.getDeviceFlow().getValue().getManager();
    }

    /** The reader's GATT server offers the serial service; the stack reports the link up. */
    private BluetoothGatt connectBle() throws Exception {
        connect(new CBluetoothDevice("00:11:22:33:44:01", "WIS-RM 42", 2, true));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:01");
        // Waits until the manager has opened a GATT client for the address, which shows it has
        // started connecting.
        waitFor(() -> !shadowOf(device).getBluetoothGatts().isEmpty());
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(TX,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        tx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(tx);
        // Makes the shadow return this service when the app discovers services.
        shadowOf(gatt).addDiscoverableService(service);
        // The shadow does not report the link on its own, so the test calls the app's callback
        // with STATE_CONNECTED.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_CONNECTED);
        waitFor(() -> toolbarIcon(R.id.btn_bluetooth) == R.drawable.action_bar_bluetooth_status_on);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.iv_battery_level).getVisibility());
        return gatt;
    }

    private static void notify(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, String text) {
        // Sets the value and calls the callback directly, as the stack does when a notification
        // arrives.
        characteristic.setValue(text.getBytes(StandardCharsets.US_ASCII));
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        callback.onCharacteristicChanged(gatt, characteristic);
    }

    private int toolbarIcon(int id) {
        ImageView view = dashboard.findViewById(id);
        // Returns 0 when the view has no drawable; otherwise it returns the resource id the
        // drawable was created from, so it can be compared with R.drawable ids.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Wraps the reflection exception in an AssertionError, so that the helper can be called inside
     * waitFor's lambda, where a checked exception cannot be thrown.
     */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The RFCOMM socket the manager's reading thread holds (the test is the reader at its far end). */
    private static BluetoothSocket socketOf(BaseBluetoothManager manager) throws Exception {
        // Takes the manager's connectedThread, then that thread's bluetoothSocket. Each field is
        // looked up on the class it belongs to.
        java.lang.reflect.Field thread = manager.getClass().getDeclaredField("connectedThread");
        thread.setAccessible(true);
        Object connected = thread.get(manager);
        java.lang.reflect.Field socket = connected.getClass().getDeclaredField("bluetoothSocket");
        socket.setAccessible(true);
        return (BluetoothSocket) socket.get(connected);
    }
}

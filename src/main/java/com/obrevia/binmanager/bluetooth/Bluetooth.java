/*
 * Wraps a BluetoothManager and turns the messages it posts to bluetoothHandler into app-local
 * broadcasts: state changes update the static bluetoothConnected flag, broadcast a status, play
 * sounds and may start a reconnect; reads are decoded according to the saved connectivity type;
 * device names are rebroadcast. tryToConnectToDevice loads the saved device address and either
 * connects or opens the device search screen. After a failure or a lost link, the handler calls
 * tryToConnectToDevice again, so retries continue until a connection succeeds or the state is
 * DISABLED. The constructor creates the manager, and connectToDevice, setBluetoothStatus and
 * sendMessage rely on it being there.
 */
package com.obrevia.binmanager.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.SearchBluetoothDevice;
import com.obrevia.binmanager.sharedPreferences.DeviceAddressProvider;
import com.obrevia.binmanager.sharedPreferences.SettingsProvider;
import com.obrevia.binmanager.utilities.EncryptionUtils;
import com.obrevia.binmanager.utilities.SoundPlayer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class Bluetooth {

    //bluetooth manager
    private BluetoothManager bluetoothManager;

    //context of activity
    private final Context context;

    public static final boolean CONNECTED = true;
    public static final boolean NOT_CONNECTED = false;

    /**
     * Static, so every instance and caller sees the same flag; only the state-change branch of the
     * handler writes it.
     */
    public static boolean bluetoothConnected = NOT_CONNECTED;

    //message types sent from bluetoothManager
    public static final int MESSAGE_STATE_CHANGE = 100;
    public static final int MESSAGE_READ = 200;
    public static final int MESSAGE_WRITE = 300;
    public static final int MESSAGE_DEVICE_NAME = 400;
    public static final int MESSAGE_CONNECT = 500;

    //broadcast actions and extras sent by this class
    public static final String BLUETOOTH_CONNECTED_DEVICE_ACTION = "bluetoothConnectedDeviceAction";
    public static final String BLUETOOTH_CONNECTED_DEVICE_EXTRA = "bluetoothConnectDeviceExtra";

    public static final String BLUETOOTH_STATUS_ACTION = "bloetoothStatusAction";
    public static final String BLUETOOTH_STATUS_EXTRA = "bluetoothStatusExtra";

    public static final String BLUETOOTH_MESSAGE_ACTION = "BLUETOOTH_MESSAGE_BROADCAST";
    public static final String BLUETOOTH_MESSAGE_EXTRA = "messageId";

    //intent request codes
    public  static final int REQUEST_CONNECT_DEVICE = 1;

    /**
     * bluetooth handler
     */
    public Handler bluetoothHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // MESSAGE_WRITE, which the manager posts after each write, has no case here and is
            // ignored.
            switch (msg.what) {

                case MESSAGE_CONNECT:
                    tryToConnectToDevice();
                    break;
                case MESSAGE_STATE_CHANGE:

                    // arg1 carries the state passed to BluetoothManager.setState. STATE_NONE,
                    // STATE_LISTEN and STATE_CONNECTING have no case and cause no action.
                    switch (msg.arg1) {

                        case BluetoothManager.STATE_CONNECTED:

                            bluetoothConnected = CONNECTED;
                            sendBluetoothStatusNotification(CONNECTED);
                            SoundPlayer.playReaderConnected(context);

                            break;
                        // The immediate retry is what keeps reconnecting; it stops once
                        // tryToConnectToDevice sees DISABLED.
                        case BluetoothManager.CONNECTION_FAILED:

                            bluetoothConnected = NOT_CONNECTED;
                            sendBluetoothStatusNotification(NOT_CONNECTED);
                            tryToConnectToDevice();

                            break;
                        case BluetoothManager.STATE_LOST:

                            bluetoothConnected = NOT_CONNECTED;
                            sendBluetoothStatusNotification(NOT_CONNECTED);
                            SoundPlayer.playReaderDisconnectedMessage(context);
                            tryToConnectToDevice();

                            break;
                        // DISABLED comes from stopConnectingToDevice; it starts no retry, which
                        // ends the reconnect loop.
                        case BluetoothManager.DISABLED:

                            bluetoothConnected = NOT_CONNECTED;
                            sendBluetoothStatusNotification(NOT_CONNECTED);

                            break;
                    }
                    break;

                case MESSAGE_READ:

                    String connectivityType = SettingsProvider.loadConnectivityType(context);
                    // These bits are part of the CRC input, and their length plus one for '$' is
                    // cut from the front of the frame.
                    String controlBits = "02010100";
                    switch (connectivityType) {
                        case "UHF_RFID":
                            try {
                                String responseMessageBody = new String((byte[]) msg.obj, StandardCharsets.UTF_8);
                                // If the read holds no CRLF, i is -1, substring throws, and the
                                // catch drops the frame. A frame split across two reads is
                                // therefore lost.
                                int i = responseMessageBody.indexOf("\r\n");

                                // For "$02010100AB|CD|" followed by 8 checksum characters and
                                // CRLF, the 9-character prefix and the CRLF are cut, leaving
                                // "AB|CD|" plus the checksum.
                                responseMessageBody = responseMessageBody.substring(("$" + controlBits).length(), i);

                                //extracting checksum
                                String checkSum = responseMessageBody.substring(responseMessageBody.length()-8);

                                //extracting data
                                String data = responseMessageBody.substring(0, responseMessageBody.length()-8);

                                //calculate CRC
                                String calculatedCRC = EncryptionUtils.getCRC32("%08X", controlBits + data);

                                // A frame with a mismatched checksum is dropped without any
                                // broadcast.
                                if(checkSum.equals(calculatedCRC)) {
                                    //split data into fields separated by '|'

                                    char[] result =data.toCharArray();
                                    StringBuilder preparedResultString= new StringBuilder();

                                    ArrayList<String> lstResult = new ArrayList<>();

                                    // A field is added only when a '|' closes it, so text after
                                    // the last '|' is discarded. "AB|CD|" gives [AB, CD], "AB|CD"
                                    // gives only [AB], and "||" gives two empty strings.
                                    for (int j = 0; j < result.length; j++) {

                                        if (result[j] == '|'){
                                            lstResult.add(preparedResultString.toString());
                                            preparedResultString= new StringBuilder();
                                        }else {
                                            preparedResultString.append(result[j]);
                                        }
                                    }
                                    sendIncomingMessageNotification(lstResult);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        break;
                    case "LF_RFID":
                        // The whole array in msg.obj is hex-encoded as one list element. The byte
                        // count in arg1 is not used.
                        byte[] readBuf = (byte[]) msg.obj;

                        String preparedData = EncryptionUtils.byteArrayToHexString(readBuf);
                        ArrayList<String> lstResult = new ArrayList<>();
                        lstResult.add(preparedData);

                        sendIncomingMessageNotification(lstResult);

                        break;
                    }
                    break;
                // The name comes from BluetoothManager.connected, sent just before it reports
                // STATE_CONNECTED.
                case MESSAGE_DEVICE_NAME:
                    sendConnectedDeviceNotification((String.valueOf(msg.obj)));
                    break;
            }
        }

    };

    /**
     * constructor, creates the BluetoothManager
     * @param context - context used for preferences, sounds and broadcasts
     */
    public Bluetooth(Context context) {
        this.context = context;
        setupBTConnection();
    }

    /**
     * With no adapter it only shows a toast. A disabled adapter is handled by asking for
     * discoverable mode. FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an
     * Activity.
     */
    public static void checkAdapter(Context context) {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

        if (btAdapter == null) {
            // Device does not support Bluetooth
            Toast.makeText(context, context.getText(R.string.bluetooth_not_support), Toast.LENGTH_LONG).show();
        } else {
            if (!btAdapter.isEnabled()) {
                Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0);
                discoverableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(discoverableIntent);
            }
        }
    }

    /**
     * Returns the state of the bluetooth manager, or -1 if there is none
     */
    public int getBluetoothStatus() {
        return bluetoothManager == null ? BluetoothManager.STATE_UNKNOWN : bluetoothManager.getState();
    }

    /**
     * setState also posts MESSAGE_STATE_CHANGE, so the handler reacts as if the manager had
     * reported the state itself.
     */
    public void setBluetoothStatus(int state) {
        bluetoothManager.setState(state);
    }

    /**
     * connect to selected device
     * @param deviceAddress address of device which we wanted to connect
     */
    public void connectToDevice(String deviceAddress) {
        // stop() cancels both threads and sets STATE_NONE before the new attempt starts.
        bluetoothManager.stop();
        bluetoothManager.connectToBluetoothDevice(deviceAddress);
    }

    public void tryToConnectToDevice(){
        String deviceAddress = DeviceAddressProvider.load(context);
        // Only these two connectivity types use Bluetooth. For any other type the method returns
        // without connecting or searching.
        if (!SettingsProvider.loadConnectivityType(context).equals("UHF_RFID") && (!SettingsProvider.loadConnectivityType(context).equals("LF_RFID"))) {
            return;
        }

        if (deviceAddress != null && deviceAddress.length() > 0) {
            //create the manager if it does not exist yet
            setupBTConnection();
            // Returning here keeps the handler's retries from starting a second attempt while one
            // is in progress or connected, and keeps a stopped (DISABLED) connection stopped.
            if (bluetoothManager == null || 
                    bluetoothManager.getState() == BluetoothManager.STATE_CONNECTED
                    || bluetoothManager.getState() == BluetoothManager.DISABLED
                    || bluetoothManager.getState() == BluetoothManager.STATE_CONNECTING) {
                return;
            }
            // the stored value ends with the 17-character device address
            deviceAddress = deviceAddress.substring(deviceAddress.length()-17);
            connectToDevice(deviceAddress);
        } else {
            // With no saved address, the search screen lets the user pick a device.
            searchBluetoothDevice();
        }
    }

    /**
     * STATE_LISTEN triggers no handler action, so no retry follows. It is also not one of the
     * states that tryToConnectToDevice refuses, so a later call will connect again.
     */
    public void disconnectFromDevice() {
        if (bluetoothManager != null) {
            bluetoothManager.stop();
            bluetoothManager.setState(BluetoothManager.STATE_LISTEN);
        }
    }

    /**
     * DISABLED makes tryToConnectToDevice return early and makes the manager skip its failure and
     * loss reports. Calling connectToDevice directly bypasses that check.
     */
    public void stopConnectingToDevice() {
        if (bluetoothManager != null) {
            bluetoothManager.stop();
            bluetoothManager.setState(BluetoothManager.DISABLED);
        }
    }

    /**
     * create class BluetoothManager
     */
    private void setupBTConnection() {
        if (bluetoothManager == null) {
            bluetoothManager = new BluetoothManager(bluetoothHandler);
        }
    }

    /**
     * search bluetooth device to select
     */
    public void searchBluetoothDevice() {
        // Existing threads are stopped before a new device is chosen.
        disconnectFromDevice();
        Intent serverIntent = new Intent(context, SearchBluetoothDevice.class);
        serverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(serverIntent);
    }

    /**
     * The bytes use the platform default charset. BluetoothManager.write drops them unless its
     * state is STATE_CONNECTED.
     */
    public void sendMessage(String message) {
        if (message != null && !message.isEmpty()) {
            if (message.length() > 0) {
                byte[] bytesMessage = message.getBytes();
                bluetoothManager.write(bytesMessage);
            }
        }
    }

    /**
     * Each notifier sends through LocalBroadcastManager, so only receivers in this app registered
     * for the matching action get it.
     */
    private void sendConnectedDeviceNotification(String deviceName){
        Intent intentBluetoothConnectedDeviceName =  new Intent(Bluetooth.BLUETOOTH_CONNECTED_DEVICE_ACTION);
        intentBluetoothConnectedDeviceName.putExtra(Bluetooth.BLUETOOTH_CONNECTED_DEVICE_EXTRA,deviceName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentBluetoothConnectedDeviceName);
    }

    private void sendBluetoothStatusNotification(boolean status){
        Intent intent =  new Intent(Bluetooth.BLUETOOTH_STATUS_ACTION);
        intent.putExtra(Bluetooth.BLUETOOTH_STATUS_EXTRA,status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void sendIncomingMessageNotification(ArrayList<String> message){
        Intent intentBluetoothMessage =  new Intent(Bluetooth.BLUETOOTH_MESSAGE_ACTION);
        // Receivers read the decoded fields as a string list under BLUETOOTH_MESSAGE_EXTRA.
        intentBluetoothMessage.putStringArrayListExtra(Bluetooth.BLUETOOTH_MESSAGE_EXTRA,message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentBluetoothMessage);
    }
}

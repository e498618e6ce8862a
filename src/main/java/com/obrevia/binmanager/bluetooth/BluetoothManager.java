package com.obrevia.binmanager.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Owns the connect and connected threads for one serial link. Every state change is posted to the
 * handler given at construction, so listeners react later on that handler's thread.
 */
public class BluetoothManager {

    private static final String TAG = BluetoothManager.class.getSimpleName();
    // Serial Port Profile UUID
    protected static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    // Member fields
    private final BluetoothAdapter bluetoothAdapter;
    /**
     * ConnectThread's constructor sets this when it can't create a socket.
     * connectToBluetoothDevice then leaves the CONNECTION_FAILED already reported in place.
     */
    private boolean ifBlWasTurnOff = false;
    private final Handler activityHandler;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;
    private int mState;

    // Constants that indicate the current connection state
    public static final int STATE_NONE = 0;       // we're doing nothing
    public static final int STATE_LISTEN = 1;     // now listening for incoming connections
    public static final int STATE_CONNECTING = 2; // now initiating an outgoing connection
    public static final int STATE_CONNECTED = 3;  // now connected to a remote device
    public static final int STATE_LOST = 4;  // lost connection to a remote device
    public static final int CONNECTION_FAILED = 5;  // connection attempt to a remote device failed

    public static final int DISABLED = 6;  // disable connection to a remote device

    public static final int STATE_UNKNOWN = -1;  // state is not known

    /***
     * @param handler - bluetooth handler
     * bluetoothAdapter obtains the local Bluetooth adapter
     */
    public BluetoothManager(Handler handler) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mState = STATE_NONE;
        activityHandler = handler;
    }

    /**
     * Set the current state of the Bluetooth connection
     * @param state  An integer defining the current connection state
     */
    public synchronized void setState(int state) {
        // Posted even when the value is unchanged, because Bluetooth reconnects on every
        // CONNECTION_FAILED or STATE_LOST it receives.
        mState = state;

        // Give the new state to the Handler so the UI Activity can update
        activityHandler.obtainMessage(Bluetooth.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    /**
     * Return the current connection state.
     */
    public synchronized int getState() {
        return mState;
    }

    /**
     * Start the connectThread to initiate a connection to a remote device.
     * @param address The address of the BluetoothDevice to connect
     */
    public synchronized void connectToBluetoothDevice(String address) {
        // Cancel any thread attempting to make a connection, whatever state a late report left
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        // Cancel any thread currently running a connection
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        // Reset before construction, because the ConnectThread constructor runs synchronously and
        // may set it. If socket creation failed, the thread still starts, meets a null socket in
        // run(), catches the NullPointerException and exits.
        ifBlWasTurnOff = false;
        connectThread = new ConnectThread(address);
        connectThread.start();
        if (!ifBlWasTurnOff)
            setState(STATE_CONNECTING);
    }

    /**
     * Start the ConnectedThread to begin managing a Bluetooth connection
     *
     * @param socket The BluetoothSocket on which the connection was made
     * @param device The BluetoothDevice that has been connected
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice
            device) {

        // Cancel the thread that completed the connection
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        // Cancel any thread currently running a connection
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        // Start the thread to manage the connection and perform transmissions
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();

        // Send the name of the connected device back to the UI Activity
        activityHandler.obtainMessage(Bluetooth.MESSAGE_DEVICE_NAME, device.getName()).sendToTarget();

        // The device name is posted before STATE_CONNECTED, so its broadcast goes out first.
        setState(STATE_CONNECTED);
    }

    /**
     * Stop all threads
     */
    public synchronized void stop() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        // Always posts STATE_NONE, even when no thread was running.
        setState(STATE_NONE);
    }

    /**
     * Write to the connectedThread in an unsynchronized manner
     *
     * @param out The bytes to write
     * @see ConnectedThread#write(byte[])
     */
    public void write(byte[] out) {
        // Create temporary object
        ConnectedThread thread;
        // The reference is taken under the lock and the write runs outside it, so a blocking write
        // doesn't hold up connect, stop or state reads. Writes made while not connected are
        // dropped silently.
        synchronized (this) {
            if (mState != STATE_CONNECTED) return;
            thread = connectedThread;
        }
        // Perform the write unsynchronized
        thread.write(out);
    }

    /**
     * Indicate that the connection attempt failed and notify the UI Activity.
     */
    private void connectionFailed() {
        // Send a failure message back to the Activity

        if (getState() != DISABLED)
            setState(CONNECTION_FAILED);
    }

    /**
     * Indicate that the connection was lost and notify the UI Activity.
     */
    private void connectionLost() {
        // Send a failure message back to the Activity

        if (getState() != DISABLED)
            setState(STATE_LOST);
    }

    /**
     * This thread runs during a connection with a remote device. It handles all
     * incoming and outgoing transmissions.
     */
    public class ConnectedThread extends Thread {
        private final BluetoothSocket bluetoothSocket;
        private final InputStream inputStream;
        private final OutputStream mmOutStream;

        public ConnectedThread(BluetoothSocket socket) {
            OutputStream tmpOut = null;

            bluetoothSocket = socket;
            InputStream tmpIn = null;
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                Log.e(TAG, "temp sockets not created", e);
            }

            inputStream = tmpIn;
            mmOutStream = tmpOut;
        }

        public void run() {
            // One read delivers at most 200 bytes, so a longer frame reaches the handler split
            // across messages. Every read reuses this same array, so the handler gets a copy.
            byte[] buffer = new byte[200];
            int bytes;

            // Keep listening to the InputStream while connected
            while (true) {
                try {
                    // Read from the InputStream
                    bytes = inputStream.read(buffer);
                    // Reads returning fewer than 3 bytes, including -1, are skipped without a
                    // message.
                    if (bytes < 3) {
                        // ignore reads shorter than 3 bytes
                        continue;
                    }
                    Log.d(TAG, "Received bites from the Bluetooth device: " + Arrays.toString(buffer));

                    // Send the obtained bytes to the UI Activity
                    activityHandler.obtainMessage(Bluetooth.MESSAGE_READ, bytes, -1,
                                                  buffer.clone())
                                   .sendToTarget();
                } catch (IOException e) {
                    // Closing the socket through cancel() also ends up here. connectionLost then
                    // reports STATE_LOST unless the state is DISABLED or this thread was replaced.
                    Log.e(TAG, "disconnected", e);
                    synchronized (BluetoothManager.this) {
                        if (connectedThread == this) connectionLost();
                    }
                    break;
                }
            }
        }

        /**
         * Write to the connected OutStream.
         *
         * @param buffer The bytes to write
         */
        public void write(byte[] buffer) {
            try {
                mmOutStream.write(buffer);

                // Share the sent message back to the UI Activity
                activityHandler.obtainMessage(Bluetooth.MESSAGE_WRITE, -1, -1, buffer)
                               .sendToTarget();
            } catch (IOException e) {
                Log.e(TAG, "Exception during write", e);
            }
        }

        public void cancel() {
            try {
                bluetoothSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }
        }
    }

    /**
     * This thread runs while attempting to make an outgoing connection
     * with a device. It runs straight through; the connection either
     * succeeds or fails.
     */
    public class ConnectThread extends Thread {
        private final BluetoothSocket bluetoothSocket;
        private final BluetoothDevice bluetoothDevice;

        public ConnectThread(String address) {
            BluetoothSocket tmp = null;

            // Get a BluetoothSocket for a connection with the given BluetoothDevice
            bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);

            try {
                // Insecure RFCOMM needs no authenticated link key, and the UUID selects the Serial
                // Port Profile service.
                tmp = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(
                        MY_UUID);
            } catch (Exception e) {
                Log.d(TAG, "Error in ConnectThread constructor", e);
                // This runs on the caller's thread inside connectToBluetoothDevice, which already
                // holds the manager lock. The synchronized calls in connectionFailed re-enter that
                // lock.
                ifBlWasTurnOff = true;
                connectionFailed();
            }

            bluetoothSocket = tmp;
        }

        public void run() {
            // Always cancel discovery because it will slow down a connection
            bluetoothAdapter.cancelDiscovery();

            // Make a connection to the BluetoothSocket
            try {
                // This is a blocking call and will only return on a
                // successful connection or an exception
                bluetoothSocket.connect();
            } catch (IOException e) {
                try {
                    bluetoothSocket.close();
                } catch (IOException e2) {
                    Log.e(TAG, "unable to close() " + bluetoothSocket + " socket during connection failure", e2);
                }
                // An attempt that stop() or a new connect cancelled reports nothing.
                synchronized (BluetoothManager.this) {
                    if (connectThread == this) connectionFailed();
                }
            } catch (NullPointerException e) {
                // Reached when socket creation failed in the constructor, so it exits without a
                // second failure report.
                Log.e("socket :", bluetoothSocket + "already destroyed ");
                return;
            }

            // Reset the connectThread because we're done
            synchronized (BluetoothManager.this) {
                // This must clear before connected(). Otherwise connected() would cancel this
                // thread and close the socket it is handing over. A cancelled attempt leaves a newer
                // one in place.
                if (connectThread == this) connectThread = null;
            }

            // Start the connected thread
            if (bluetoothSocket.isConnected()) {
                connected(bluetoothSocket, bluetoothDevice);
            }
        }

        public void cancel() {
            try {
                bluetoothSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            } catch (NullPointerException e) {
                // Covers the null socket left by a failed constructor.
                Log.e(TAG, "close() of connect socket null", e);
            }
        }
    }
}

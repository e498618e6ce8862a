/*
 * Runs one classic Bluetooth RFCOMM link to a device on worker threads and reports its state
 * through changeDeviceState from the base class. connectToDevice starts a ConnectThread that opens
 * an insecure RFCOMM socket. On success, connected hands that socket to a ConnectedThread, which
 * reads bytes and passes them to readIncomingMessage. A failed connect or a read error while not
 * disconnecting sets FAILED and starts a ReconnectThread that retries once a second, unless the
 * state is DISABLED. The three thread fields are shared between callers and worker threads, and
 * disconnectDevice ends the threads by closing their sockets, which unblocks their connect and
 * read calls.
 */
package com.obrevia.binmanager.bluetooth.managers

import android.bluetooth.BluetoothSocket
import android.content.Context
import com.obrevia.binmanager.bluetooth.data.CBluetoothDevice
import com.obrevia.binmanager.bluetooth.sealed_class.BluetoothConnectionState
import com.obrevia.binmanager.utilities.log_system.Log
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.UUID

class ClassicBluetoothManager(
    val context: Context,
    var device: CBluetoothDevice
) : BaseBluetoothManager(context) {

    /**
     * At most one instance of each thread is kept; starting a new connect or reconnect cancels the
     * previous one only while its status flag is still true.
     */
    private var connectThread: ConnectThread? = null
    private var connectedThread: ConnectedThread? = null
    private var reconnectThread: ReconnectThread? = null

    override fun connectToDevice(device: CBluetoothDevice) {
        // Assigned before the thread is built because ConnectThread's init reads device.address to
        // create the socket.
        this.device = device
        connectThread?.let {
            if (it.connectingStatus) {
                it.cancel()
            }
        }
        connectThread = ConnectThread()
        connectThread!!.start()
        changeDeviceState(BluetoothConnectionState.CONNECTING)
        Log.d("BLUETOOTH manager connect")
    }

    /**
     * Each cancel sits in its own try, so an exception from one does not stop the others from
     * being closed before the state becomes DISCONNECTED.
     */
    override fun disconnectDevice() {
        try {
            connectThread?.cancel()
        } catch (e: Exception) {
            Log.d("Connect thread cancellation issue")
        }
        try {
            connectedThread?.cancel()
        } catch (e: Exception) {
           Log.d("Connected thread cancellation issue")
        }
        try {
            reconnectThread?.cancel()
        } catch (e: Exception) {
           Log.d("Reconnect thread cancellation issue")
        }
        changeDeviceState(BluetoothConnectionState.DISCONNECTED)
        Log.d("BLUETOOTH manager disconnect")
    }

    override fun sendData(message: String) {
    }

    override val currentDevice: CBluetoothDevice?
        get() = device

    /**
     * Called from a ConnectThread or ReconnectThread once connect returns; reading then continues
     * on the new ConnectedThread.
     */
    private fun connected(socket: BluetoothSocket) {

        try {
            connectedThread = ConnectedThread(socket)
            connectedThread!!.apply {
                start()
            }
            changeDeviceState(BluetoothConnectionState.CONNECTED)
        } catch (e: Exception) {
            Log.e("ConnectedThread creation error", e)
        }

    }

    /**
     * Reconnecting is skipped when the state is DISABLED; any other state becomes FAILED and a
     * retry loop starts.
     */
    private fun connectionFailed() {
        try {
            Log.d("Connection FAILED on device %s", device)
            if (connectionState.value != BluetoothConnectionState.DISABLED) {
                changeDeviceState(BluetoothConnectionState.FAILED)
                reconnectToDevice()
            }
        } catch (e: Exception) {
            Log.d("Devices array already destroyed", e)
        }

    }

    /**
     * Triggered from the read loops when the socket errors while isDisconnecting is false; it
     * follows the same rule as connectionFailed.
     */
    private fun connectionLost() {
        try {
            Log.d("Connection LOST on device %s", device)
            if (connectionState.value != BluetoothConnectionState.DISABLED)  {
                changeDeviceState(BluetoothConnectionState.FAILED)
                reconnectToDevice()
            }
        } catch (e: Exception) {
            Log.d("Devices array already destroyed", e)
        }

    }

    /**
     * Cancelling closes the old thread's socket, so its pending connect throws and its loop exits
     * on the cleared flag.
     */
    private fun reconnectToDevice() {
        reconnectThread?.let {
            if (it.reconnectingStatus) {
                it.cancel()
            }
        }
        reconnectThread = ReconnectThread()
        reconnectThread?.start()
    }

    /**
     * Reached only from readInputMessage, when a read fails after ConnectedThread.cancel has set
     * isDisconnecting.
     */
    private fun deviceDisconnected() {
        changeDeviceState(BluetoothConnectionState.DISCONNECTED)
        Log.d("Device %s DISCONNECTED", device.name)
    }

    inner class ConnectThread : Thread(), Serializable {
        private val bluetoothSocket: BluetoothSocket?
        var connectingStatus = true
            private set

        /**
         * Runs on the caller's thread, so an active retry loop is stopped before this attempt
         * opens its own socket.
         */
        init {
            reconnectThread?.let {
                if (it.reconnectingStatus) {
                    it.cancel()
                }
            }
            // Null when the socket cannot be created; run then reports it through connectionFailed.
            bluetoothSocket = try {
                bluetoothAdapter.getRemoteDevice(device.address)
                    .createInsecureRfcommSocketToServiceRecord(BL_UUID)
            } catch (e: Exception) {
                Log.d("Error in ConnectThread constructor", e)
                null
            }
        }

        override fun run() {
            // Discovery is stopped first because an ongoing scan competes with the connection
            // attempt.
            bluetoothAdapter.cancelDiscovery()
            // Make a connection to the BluetoothSocket
            try {
                // This is a blocking call and will only return on a
                // successful connection or an exception
                bluetoothSocket?.connect()
            } catch (e: IOException) {
                // Closing the socket through cancel also makes connect throw, so a cancelled
                // attempt reaches connectionFailed as well.
                try {
                    bluetoothSocket?.close()
                } catch (e2: IOException) {
                    Log.e(
                        "unable to close socket "
                                + bluetoothSocket
                                + " socket during connection failure", e2
                    )
                }
                connectingStatus = false
                connectionFailed()
                return
            } catch (e: NullPointerException) {
                Log.e("socket " + bluetoothSocket + "already destroyed ", e)
                return
            }
            // Clears the shared field so a later connectToDevice has no finished thread to cancel;
            // the lock is this thread object.
            synchronized(this) { connectThread = null }
            // A null socket skips connect through the safe call and reaches this branch.
            if (bluetoothSocket != null) {
                connected(bluetoothSocket)
            } else {
                connectionFailed()
            }
        }

        fun cancel() {

            connectingStatus = false
            try {
                bluetoothSocket?.close()
            } catch (e: java.io.IOException) {
                Log.e("close() of connect socket failed", e)
            }
        }

    }

    inner class ConnectedThread(private val bluetoothSocket: BluetoothSocket) : Thread(), Serializable {
        private val inputStream: InputStream?
        private val mmOutStream: OutputStream?
        private var isDisconnecting = false

        init {
            var tmpIn: InputStream? = null
            var tmpOut: OutputStream? = null

            // Get the bluetoothSocket input and output streams
            try {
                tmpIn = bluetoothSocket.inputStream
                tmpOut = bluetoothSocket.outputStream
            } catch (e: java.io.IOException) {
                Log.e("temp sockets not created", e)
            }
            inputStream = tmpIn
            mmOutStream = tmpOut
        }

        /**
         * The framing is chosen from the device type, and finally closes both streams however the
         * loop ends.
         */
        override fun run() {
            try {
                if (device.isUhf1153()) {
                    readUHF1153()
                } else {
                    readInputMessage()
                }
            } catch (t : Exception) {
                Log.e("ConnectedThread run error", t)
            } finally {
                closeResources()
            }
        }

        private fun closeResources() {
            try {
                inputStream?.close()
                mmOutStream?.close()
            } catch (e: java.io.IOException) {
                Log.e("Error while closing streams", e)
            }
        }

        /**
         * Reads one byte at a time and sends a frame each time a byte equal to 10 arrives, with
         * that byte kept as the last element. For example, reading 65, 66, 10 passes a three-byte
         * array.
         */
        private fun readUHF1153() {
            var receivedBytes: ArrayList<Int> = arrayListOf()

            while (true) {
                try {
                    var receivedByte = inputStream!!.read()
                    receivedBytes.add(receivedByte)
                    if (receivedByte == 10) {
                        val receivedBytesArray = ByteArray(receivedBytes.size)
                        for (i in receivedBytesArray.indices) {
                            receivedBytesArray[i] = receivedBytes[i].toByte()
                        }
                        readIncomingMessage(receivedBytesArray)
                        // A fresh list starts the next frame, so bytes from one frame never spill
                        // into another.
                        receivedBytes = arrayListOf()
                    }
                } catch (e: java.io.IOException) {
                    // Unlike readInputMessage, a failure during cancel ends the loop without
                    // calling deviceDisconnected.
                    if (!isDisconnecting) {
                        connectionLost()
                    }
                    break
                }
            }
        }

        /**
         * Passes each read's bytes on as they arrive, with no framing; a read returning 5 bytes
         * hands on a five-byte copy of the 1024-byte buffer.
         */
        private fun readInputMessage() {
            val buffer = ByteArray(BUFFER_SIZE)
            var bytes: Int
            while (true) {
                try {
                    bytes = inputStream!!.read(buffer)
                    if (bytes > 0) {
                        val readBuf = buffer.copyOf(bytes)
                        readIncomingMessage(readBuf)
                    }
                } catch (e: java.io.IOException) {
                    // isDisconnecting tells a close made by cancel apart from a dropped link,
                    // which decides whether a reconnect starts.
                    if (!isDisconnecting) {
                        connectionLost()
                    }  else {
                        deviceDisconnected()
                    }
                    break
                }
            }
        }

        fun write(buffer: ByteArray) {
            try {
                mmOutStream!!.write(buffer)
            } catch (e: java.io.IOException) {
                Log.e("Exception during write", e)
            }

        }

        fun cancel() {
            // Set before closing, so the read loop's resulting IOException takes the disconnect
            // branch rather than the lost-connection branch.
            isDisconnecting = true
            try {
                bluetoothSocket.close()
            } catch (e: java.io.IOException) {
                Log.e("close() of connect socket failed", e)
            }

        }

    }

    /**
     * Builds its socket once in init and reuses it for every retry.
     */
    inner class ReconnectThread : Thread(), Serializable {
        private val bluetoothSocket: BluetoothSocket?
        var reconnectingStatus = true
            private set

        init {
            bluetoothSocket = try {
                val device = bluetoothAdapter.getRemoteDevice(device.address)
                device.createInsecureRfcommSocketToServiceRecord(BL_UUID)
            } catch (e: Exception) {
                Log.d("Error in ConnectThread constructor", e)
                // Reported without a new reconnect, whose socket would fail the same way.
                changeDeviceState(BluetoothConnectionState.FAILED)
                null
            }
        }

        override fun run() {
            super.run()
            // Retries until a connect succeeds or cancel clears the flag, waiting 1000 ms after
            // each IOException.
            while (reconnectingStatus) {
                try {
                    // A null socket throws NullPointerException here, which ends the loop in the
                    // handler below.
                    bluetoothSocket!!.connect()
                    reconnectingStatus = false
                    connected(bluetoothSocket)
                } catch (connectException: java.io.IOException) {
                    try {
                        sleep(1000)
                    } catch (e1: java.lang.InterruptedException) {
                        e1.printStackTrace()
                    }
                } catch (e: NullPointerException) {
                    reconnectingStatus = false
                    Log.e("socket " + bluetoothSocket + "already destroyed ", e)
                }
            }

        }

        fun cancel() {
            reconnectingStatus = false
            try {
                bluetoothSocket?.close()
            } catch (e: java.io.IOException) {
                Log.e("close() of connect socket failed", e)
            }

        }

    }

    /**
     * BUFFER_SIZE caps one read in readInputMessage; BL_UUID is the service record UUID used by
     * both the connect and reconnect sockets.
     */
    private companion object {
        const val BUFFER_SIZE = 1024
        private val BL_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}

package com.obrevia.binmanager.bluetooth.managers

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build
import com.obrevia.binmanager.bluetooth.data.CBluetoothDevice
import com.obrevia.binmanager.bluetooth.sealed_class.BluetoothConnectionState
import com.obrevia.binmanager.utilities.log_system.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Permission checks are suppressed for the whole class, so the Bluetooth calls below expect the
 * permissions to be granted already.
 */
@SuppressLint("MissingPermission")
class BluetoothLowEnergyManager(val context: Context, val device: CBluetoothDevice) : BaseBluetoothManager(context) {

    companion object {
        private val SERVICE_UUID: UUID = UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455")
        private val CHARACTERISTIC_TX_UUID: UUID = UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616")
        private val CHARACTERISTIC_RX_UUID: UUID = UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3")
        /**
         * Standard client configuration descriptor; writing to it switches notifications on at the
         * remote side.
         */
        private val CLIENT_CHARACTERISTIC_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }

    /**
     * Always returns the constructor's device, whatever device was last passed to connectToDevice.
     */
    override val currentDevice: CBluetoothDevice?
        get() = device

    /**
     * Null before the first connect and again after closeGatt.
     */
    private var bluetoothGatt: BluetoothGatt? = null

    // Stores the outgoing message split into chunks of 10 characters each
    private val sendBuffer: ArrayList<String> = ArrayList()

    private val gattCallback = object : BluetoothGattCallback() {
        /**
         * Callback triggered when the Bluetooth connection state changes.
         * @param gatt The GATT client that triggered this callback.
         * @param status The status code of the operation (GATT_SUCCESS if successful).
         * @param newState The updated connection state.
         */
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            when (newState) {
                BluetoothProfile.STATE_DISCONNECTED -> {
                    // A client that a later connectToDevice replaced is only closed; the state
                    // belongs to the current one.
                    if (gatt != bluetoothGatt) {
                        gatt.close()
                        return
                    }
                    // The client is closed on every disconnect, so sendData writes nothing until
                    // connectToDevice opens a new one.
                    closeGatt()
                    changeDeviceState(BluetoothConnectionState.DISCONNECTED)
                }

                BluetoothProfile.STATE_CONNECTING -> {
                    changeDeviceState(BluetoothConnectionState.CONNECTING)
                }

                BluetoothProfile.STATE_CONNECTED -> {
                    // CONNECTED is reported before services are known. onServicesDiscovered sets
                    // the same value again, which collectors do not see as a second change.
                    bluetoothGatt?.discoverServices() // Start service discovery once connected
                    changeDeviceState(BluetoothConnectionState.CONNECTED)
                }
            }
        }

        /**
         * Callback triggered when Bluetooth services are discovered.
         * @param gatt The GATT client that triggered this callback.
         * @param status The status code of the operation (GATT_SUCCESS if successful).
         */
        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)
            if (status == BluetoothGatt.GATT_SUCCESS) {
                val service = bluetoothGatt?.getService(SERVICE_UUID)
                val characteristic = service?.getCharacteristic(CHARACTERISTIC_TX_UUID)

                // Enable notifications for the TX characteristic to receive responses
                bluetoothGatt?.setCharacteristicNotification(characteristic, true)
                // setCharacteristicNotification only enables local delivery. The descriptor write
                // tells the device to send notifications. If the service or characteristic is
                // absent, these calls do nothing.
                val descriptor = characteristic?.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID)
                descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                bluetoothGatt?.writeDescriptor(descriptor)

                changeDeviceState(BluetoothConnectionState.CONNECTED)
            }
            Log.d("Bluetooth onServicesDiscovered: Status=$status")
        }

        /**
         * Callback triggered when a notified characteristic's data changes.
         * @param gatt The GATT client that triggered this callback.
         * @param characteristic The characteristic that changed.
         */
        override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
            super.onCharacteristicChanged(gatt, characteristic)
            characteristic?.let {
                readIncomingMessage(it.value)
            }
            Log.d("Bluetooth onCharacteristicChanged")
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            // Each finished write sends the next queued chunk, so a long message goes out whole.
            if (sendBuffer.isNotEmpty()) sendData("")
        }

        /**
         * Callback triggered when a descriptor write operation is completed.
         * @param gatt The GATT client that triggered this callback.
         * @param descriptor The descriptor that was written.
         * @param status The status of the write operation.
         */
        override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            super.onDescriptorWrite(gatt, descriptor, status)
            Log.d("Bluetooth onDescriptorWrite: Status=$status")
        }
    }

    var reconnectJob: Job? = null

    /**
     * Connects to a Bluetooth Low Energy (BLE) device.
     * @param device The Bluetooth device to connect to.
     */
    override fun connectToDevice(device: CBluetoothDevice) {
        // Throws IllegalArgumentException if the address is not a valid Bluetooth address.
        val actualDevice: BluetoothDevice = bluetoothAdapter.getRemoteDevice(device.address)
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // Also sets DISABLED and cancels any running reconnect loop, including the loop that may
        // be calling this method.
        disconnectDevice() // ensure previous connection is closed
        // The overload that takes a transport exists from API 23. It forces LE on dual-mode
        // devices.
        bluetoothGatt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            actualDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
        } else {
            actualDevice.connectGatt(context, false, gattCallback)
        }
        Log.d("Bluetooth ble manager connect")
        reconnectJob?.cancel()
        // Every 10 seconds check the connection and reconnect once it is lost
        reconnectJob = CoroutineScope(Dispatchers.IO).launch {
            // The first check waits 10 s so the new connection attempt has time to settle.
            delay(10_000L)
            while (true) {
                val status = bluetoothManager.getConnectionState(actualDevice, BluetoothProfile.GATT)
                //log status of the connection
                Log.d("AAAAAAA status = $status")
                if (status == BluetoothProfile.STATE_DISCONNECTED) {
                    changeDeviceState(BluetoothConnectionState.DISCONNECTED)
                    // Starts a new connection and a new loop in a fresh scope. cancel() then stops
                    // only this old loop.
                    connectToDevice(device)
                    cancel()
                }
                delay(10_000L)
            }
        }

    }

    /**
     * Disconnects the BLE device and stops the reconnect check.
     */
    override fun disconnectDevice() {
        // DISABLED is set first; DISCONNECTED follows when the stack reports the disconnect.
        changeDeviceState(BluetoothConnectionState.DISABLED)
        // This does not release the client. closeGatt does that in the disconnected callback.
        bluetoothGatt?.disconnect()
        reconnectJob?.cancel()
        Log.d("Bluetooth ble manager disconnect function called")
    }

    /**
     * Closes the Bluetooth GATT connection and releases resources.
     */
    private fun closeGatt() {
        bluetoothGatt?.close()
        bluetoothGatt = null
        Log.d("Bluetooth ble bluetoothGatt closed")
    }

    /**
     * Sends a message to the connected BLE device by writing to the RX characteristic.
     * @param message The message to send.
     */
    override fun sendData(message: String) {
        // Splits the message into chunks of 10 characters, e.g. 15 characters give "0123456789"
        // and "ABCDE". With non-ASCII text a chunk can encode to more than 10 bytes.
        for (i in 0 until message.length step 10) {
            sendBuffer.add(message.substring(i, minOf(i + 10, message.length)))
        }
        val service = bluetoothGatt?.getService(SERVICE_UUID)
        val characteristic = service?.getCharacteristic(CHARACTERISTIC_RX_UUID)
        // Each call writes only the oldest queued chunk; onCharacteristicWrite writes the next one
        // when this write has finished.
        if (characteristic != null && sendBuffer.isNotEmpty()) {
            // The chunk is removed before the write, whether or not the request is accepted, so
            // onCharacteristicWrite finds the next one.
            characteristic.value = sendBuffer.removeAt(0).toByteArray()
            bluetoothGatt?.writeCharacteristic(characteristic)
        }
    }

}

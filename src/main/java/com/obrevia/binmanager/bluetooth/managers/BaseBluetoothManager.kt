package com.obrevia.binmanager.bluetooth.managers

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import com.obrevia.binmanager.bluetooth.data.CBluetoothDevice
import com.obrevia.binmanager.bluetooth.sealed_class.BluetoothConnectionState
import com.obrevia.binmanager.utilities.EncryptionUtils
import com.obrevia.binmanager.utilities.log_system.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Base manager class for handling Bluetooth connections.
 * This class manages Bluetooth states, message reception, and connection status tracking.
 */
abstract class BaseBluetoothManager(context: Context) {

    // Coroutine scope for handling Bluetooth operations asynchronously.
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    // System Bluetooth manager and adapter.
    private val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    /**
     * The system Bluetooth adapter; subclasses resolve remote devices through it.
     */
    val bluetoothAdapter: BluetoothAdapter = bluetoothManager.adapter

    /**
     * Currently connected or connecting Bluetooth device.
     * Implemented in subclasses.
     */
    abstract val currentDevice: CBluetoothDevice?

    /**
     * Tracks the current connection state of the Bluetooth device.
     * Emits updates whenever the state changes.
     */
    private val _connectionState = MutableStateFlow(BluetoothConnectionState.UNKNOWN)
    /**
     * Starts as UNKNOWN until the first changeDeviceState call. As a StateFlow it skips values
     * equal to the current one, so setting the same state twice notifies collectors only once.
     */
    val connectionState: StateFlow<BluetoothConnectionState> = _connectionState.asStateFlow()

    /**
     * SharedFlow to emit incoming Bluetooth messages (bytes).
     * Used to listen for device responses.
     */
    private val _actionReadDataFromDevice = MutableSharedFlow<ByteArray>()
    /**
     * Has no replay and no buffer, so each emit waits until every current collector has received
     * it. Bytes arriving while nothing collects are dropped and are not shown to later collectors.
     */
    val actionReadDataFromDevice: SharedFlow<ByteArray> = _actionReadDataFromDevice.asSharedFlow()

    /**
     * Updates the Bluetooth connection state and logs the change.
     * @param state The new Bluetooth connection state.
     */
    fun changeDeviceState(state: BluetoothConnectionState) {
        _connectionState.value = state
        Log.d("BLUETOOTH state: $state")
    }

    /**
     * Reads an incoming message from Bluetooth and emits it in the `actionReadDataFromDevice` flow.
     * Also logs the received data as a string and as hex.
     * @param data The incoming byte array from the Bluetooth device.
     */
    fun readIncomingMessage(data: ByteArray) {
        // Emitting is done in a coroutine on the main dispatcher because emit can suspend until
        // slow collectors catch up.
        scope.launch {
            _actionReadDataFromDevice.emit(data)
            // Both log lines run only after the emit has reached all collectors.
            Log.d("BLUETOOTH incoming data: ${EncryptionUtils.byteArrayToString(data)}")
            Log.d("BLUETOOTH incoming data (hex to string): ${EncryptionUtils.byteArrayToHexString(data)}")

        }
    }

    /**
     * Abstract method to connect to a Bluetooth device.
     * Must be implemented in subclasses.
     * @param device The Bluetooth device to connect to.
     */
    abstract fun connectToDevice(device: CBluetoothDevice)

    /**
     * Abstract method to disconnect from the currently connected Bluetooth device.
     * Must be implemented in subclasses.
     */
    abstract fun disconnectDevice()

    /**
     * Abstract method to send a message to the connected Bluetooth device.
     * Must be implemented in subclasses.
     * @param message The message to send as a string.
     */
    abstract fun sendData(message: String)

}

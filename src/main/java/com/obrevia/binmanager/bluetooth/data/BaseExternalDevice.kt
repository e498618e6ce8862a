/*
 * Ties one CBluetoothDevice to a shared BaseBluetoothManager. It re-exposes the manager's incoming
 * bytes and connection state, and gives subclasses a coroutine scope and a flow for publishing
 * chip codes.
 */
package com.obrevia.binmanager.bluetooth.data

import com.obrevia.binmanager.bluetooth.managers.BaseBluetoothManager
import com.obrevia.binmanager.bluetooth.sealed_class.BluetoothConnectionState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

open class BaseExternalDevice(
    val manager: BaseBluetoothManager,
    val device: CBluetoothDevice,
) {
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val actionChipCodeFromDevice = MutableSharedFlow<String>()
    val inputData: SharedFlow<ByteArray> = manager.actionReadDataFromDevice
    val getName = device.name
    val connectionState: StateFlow<BluetoothConnectionState> = manager.connectionState

    /**
     * Calls disconnect first, so any override of disconnect in a subclass also runs before each
     * new connection attempt.
     */
    fun connect() {
        disconnect()
        manager.connectToDevice(device)
    }

    open fun disconnect() {
        manager.disconnectDevice()
    }

}

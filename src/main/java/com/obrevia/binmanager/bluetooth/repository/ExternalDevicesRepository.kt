/*
 * Keeps the currently connected external device in a StateFlow and passes saving and clearing of
 * the remembered device on to LocalExternalDeviceRepository. The live connection and the saved
 * device are handled separately: disconnectDevice does not clear the saved entry, and the remove
 * methods do not disconnect.
 */
package com.obrevia.binmanager.bluetooth.repository

import android.content.Context

import com.obrevia.binmanager.bluetooth.data.BaseExternalDevice
import com.obrevia.binmanager.bluetooth.data.CBluetoothDevice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ExternalDevicesRepository(val context: Context, private val localExternalDeviceRepository: LocalExternalDeviceRepository) {

    var currentExternalDevice: Flow<CBluetoothDevice> = localExternalDeviceRepository.savedBluetoothDeviceFlow

    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val _deviceFlow = MutableStateFlow<BaseExternalDevice?>(null)
    val deviceFlow = _deviceFlow.asStateFlow()


    fun addExternalDevice(newDevice: BaseExternalDevice?) {
        _deviceFlow.value = newDevice
    }


    fun disconnectDevice() {
        // disconnect is called before the value is set to null so the device can still be reached.
        // When no device is held, the call is skipped.
        deviceFlow.value?.disconnect()
        _deviceFlow.value = null
    }


    suspend fun saveDevice(savedDevice: CBluetoothDevice){
        localExternalDeviceRepository.saveDevice(savedDevice)
    }

    suspend fun removeDevice(){
        localExternalDeviceRepository.clear()
    }

    /**
     * Starts the clear on the IO scope and returns before it finishes, so callers that are not in
     * a coroutine can use it.
     */
    fun removeDeviceNotSuspend(){
        scope.launch {
           localExternalDeviceRepository.clear()
        }
    }


}

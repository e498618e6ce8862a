/*
 * Converts raw bytes from the manager into hex strings and republishes them as chip codes, logging
 * the current device's transport type with each one.
 */
package com.obrevia.binmanager.bluetooth.data

import com.obrevia.binmanager.bluetooth.managers.BaseBluetoothManager
import com.obrevia.binmanager.utilities.EncryptionUtils
import com.obrevia.binmanager.utilities.log_system.Log

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

class RfidReader(
    manager: BaseBluetoothManager,
    device: CBluetoothDevice,
) : BaseExternalDevice(manager, device) {

    init {
        // Collection lasts as long as scope does, and values whose hex conversion is null are
        // skipped. actionChipCodeFromDevice has no replay, so a code emitted while nothing
        // collects it is lost.
        scope.launch {
            inputData.collect {
                EncryptionUtils.byteArrayToHexString(it)?.let {
                    actionChipCodeFromDevice.emit(it)
                    Log.d("BLUETOOTH MESSAGE : MOBILE READER RESULT: ${if (manager.currentDevice?.deviceType == CBluetoothDevice.CLASSIC_BLUETOOTH_DEVICE) " CLASSIC BLUETOOTH" else if (manager.currentDevice?.deviceType == CBluetoothDevice.BLUETOOTH_LOW_ENERGY) "BLE" else "UNKNOWN"} -> $it")
                }
            }
        }
    }

}

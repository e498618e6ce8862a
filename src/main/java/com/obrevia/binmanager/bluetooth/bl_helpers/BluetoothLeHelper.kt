/*
 * Runs a time-limited Bluetooth LE scan and exposes it as a cold Flow of discovery states. Each
 * collection starts its own scan. Every scan result becomes a DeviceFound event, and a scanner
 * error becomes Failed. When the timeout ends, DiscoveryFinished is sent, then the channel closes
 * and the scan stops.
 */
package com.obrevia.binmanager.bluetooth.bl_helpers

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context

import com.obrevia.binmanager.bluetooth.sealed_class.BluetoothDiscoveryState
import com.obrevia.binmanager.bluetooth.data.CBluetoothDevice

import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class BluetoothLeHelper(val context: Context) {

    private val bluetoothManager: BluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    private val bluetoothAdapter: BluetoothAdapter = bluetoothManager.adapter
    val bluetoothLeScanner: BluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner
    private val SCAN_TIMEOUT = 10000L

    /**
     * Nothing runs until the flow is collected. The builder then suspends in delay for
     * SCAN_TIMEOUT (10000 ms), so results arrive for about ten seconds per collection.
     */
    fun scanBluetoothLeDevices(): Flow<BluetoothDiscoveryState> = callbackFlow<BluetoothDiscoveryState> {
        val callback: ScanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                super.onScanResult(callbackType, result)
                // A null ScanResult is dropped. A device with no advertised name gets the fallback
                // name and is never flagged as a WIS device.
                result?.run {
                    val device = CBluetoothDevice(
                        device.address,
                        device.name ?: "ble-device",
                        CBluetoothDevice.BLUETOOTH_LOW_ENERGY,
                        device.name?.contains("WIS-RM") ?: false
                    )
                    trySendBlocking(BluetoothDiscoveryState.DeviceFound(device))
                }
            }

            override fun onBatchScanResults(results: MutableList<ScanResult>?) {
                super.onBatchScanResults(results)
            }

            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)
                // The scan is not stopped here, so the flow keeps running until the timeout
                // finishes it.
                trySendBlocking(BluetoothDiscoveryState.Failed)
            }
        }
        bluetoothLeScanner.startScan(callback)

        delay(SCAN_TIMEOUT)

        trySendBlocking(BluetoothDiscoveryState.DiscoveryFinished)

        // Closing ends the flow after the buffered events, DiscoveryFinished included; the awaitClose
        // block still runs and stops the scan, as it also does when the collector stops early.
        channel.close()
        awaitClose {
            bluetoothLeScanner.stopScan(callback)
        }
    }

}

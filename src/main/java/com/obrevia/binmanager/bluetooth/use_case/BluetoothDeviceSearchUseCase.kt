/*
 * Runs a two-phase Bluetooth device search and republishes its states on one shared flow. On API
 * 23 and above, an LE scan runs first and only its DeviceFound states are forwarded. Classic
 * discovery then runs, and all of its states are forwarded. Each phase stops after its first
 * DiscoveryFinished.
 */
package com.obrevia.binmanager.bluetooth.use_case

import android.os.Build
import com.obrevia.binmanager.bluetooth.bl_helpers.BluetoothHelper
import com.obrevia.binmanager.bluetooth.bl_helpers.BluetoothLeHelper
import com.obrevia.binmanager.bluetooth.sealed_class.BluetoothDiscoveryState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.transformWhile

class BluetoothDeviceSearchUseCase @Inject constructor(
    private val bluetoothHelper: BluetoothHelper,
    private val bluetoothLeHelper: BluetoothLeHelper,
) {
    /**
     * With no replay or buffer, emit suspends until current subscribers take the value, and states
     * emitted with no subscriber are lost.
     */
    private val _foundDevices = MutableSharedFlow<BluetoothDiscoveryState>()
    val foundDevices: SharedFlow<BluetoothDiscoveryState> = _foundDevices.asSharedFlow()

    suspend operator fun invoke() {
        _foundDevices.emit(BluetoothDiscoveryState.DiscoveryStarted)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Pass states through up to and including the finishing one
            bluetoothLeHelper.scanBluetoothLeDevices()
                .transformWhile { state ->
                    emit(state)
                    // Returning false here ends collection of the scan flow. The LE
                    // DiscoveryFinished is filtered out below, so it never reaches subscribers.
                    state !is BluetoothDiscoveryState.DiscoveryFinished
                }
                .collect { state -> if (state is BluetoothDiscoveryState.DeviceFound) _foundDevices.emit(state) }
        }
        bluetoothHelper.startBluetoothDevicesDiscovery()
            .transformWhile { state ->
                emit(state)
                state !is BluetoothDiscoveryState.DiscoveryFinished
            }
            .collect { _foundDevices.emit(it) }
        _foundDevices.emit(BluetoothDiscoveryState.DiscoveryFinished)
    }

    /**
     * Only emits a state: an invoke that is still running keeps collecting its helper flows.
     */
    suspend fun cancel() {
        _foundDevices.emit(BluetoothDiscoveryState.DiscoveryFinished)
    }
}

/*
 * Discovery events: a start marker, each found device carrying its CBluetoothDevice, a finish
 * marker, or a failure; the singleton cases carry no data.
 */
package com.obrevia.binmanager.bluetooth.sealed_class

import com.obrevia.binmanager.bluetooth.data.CBluetoothDevice

sealed class BluetoothDiscoveryState {
    object DiscoveryStarted : BluetoothDiscoveryState()
    data class DeviceFound(val device: CBluetoothDevice) : BluetoothDiscoveryState()
    object DiscoveryFinished : BluetoothDiscoveryState()
    object Failed : BluetoothDiscoveryState()
}

/*
 * Two data-free events marking when charging starts and when it finishes.
 */
package com.obrevia.binmanager.bluetooth.sealed_class

sealed class DeviceChargingStatus {
    object ChargingStarted : DeviceChargingStatus()
    object ChargingFinished : DeviceChargingStatus()
}

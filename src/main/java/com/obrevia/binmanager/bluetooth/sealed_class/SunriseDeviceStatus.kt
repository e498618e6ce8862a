/*
 * Singleton states describing a Sunrise device's power and activity, such as on, off, sleeping,
 * charging, low battery, or unknown.
 */
package com.obrevia.binmanager.bluetooth.sealed_class

sealed class SunriseDeviceStatus {
    object DeviceOn : SunriseDeviceStatus()
    object LowBattery : SunriseDeviceStatus()
    object DeviceOff : SunriseDeviceStatus()
    object LowBatteryAndDischarged : SunriseDeviceStatus()
    object DeviceIsCharging : SunriseDeviceStatus()
    object DeviceSleep : SunriseDeviceStatus()
    object UnknownState : SunriseDeviceStatus()
}

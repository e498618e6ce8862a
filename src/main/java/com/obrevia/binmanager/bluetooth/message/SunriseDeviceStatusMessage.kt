/*
 * Reads a status line at fixed offsets: the digits at indices 6 to 8 give the battery level, and
 * the characters at 10 to 12 give a status code that is mapped to a SunriseDeviceStatus. A line
 * shorter than 13 characters throws.
 */
package com.obrevia.binmanager.bluetooth.message

import com.obrevia.binmanager.bluetooth.sealed_class.SunriseDeviceStatus

class SunriseDeviceStatusMessage : BaseMessage() {
    override var deviceStatus: SunriseDeviceStatus = SunriseDeviceStatus.UnknownState
    override var batteryLevel: Int = -1

    override fun parse(message : String){
        //Battery level
        batteryLevel = message.substring(6, 9).toInt()
        //Main status
         value = message.substring(10, 13)

        // Codes outside 001 to 006 leave deviceStatus at UnknownState, while value still holds the
        // raw three-character code.
        when (value) {
            "001" -> {
                deviceStatus = SunriseDeviceStatus.DeviceOn
            }
            "002" -> {
                deviceStatus = SunriseDeviceStatus.DeviceOff
            }
            "003" -> {
                deviceStatus = SunriseDeviceStatus.DeviceIsCharging
            }
            "004" -> {
                deviceStatus = SunriseDeviceStatus.LowBattery
            }
            "005" -> {
                deviceStatus = SunriseDeviceStatus.LowBatteryAndDischarged
            }
            "006" -> {
                deviceStatus = SunriseDeviceStatus.DeviceSleep
            }
        }

    }
}

/*
 * Base type for parsed device messages; the defaults (empty text, -1, UnknownState) stay in place
 * for any field a subclass's parse does not set.
 */
package com.obrevia.binmanager.bluetooth.message

import com.obrevia.binmanager.bluetooth.sealed_class.SunriseDeviceStatus

open class BaseMessage {

    open val type: String = ""
    open var value: String = ""
    open val tagType: Int = -1
    open var deviceStatus: SunriseDeviceStatus = SunriseDeviceStatus.UnknownState
    open var batteryLevel: Int = -1

    open fun parse(message : String){

    }

}

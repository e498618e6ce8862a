/*
 * Describes a Bluetooth device by address, name and transport type, where the type is classic or
 * low energy.
 */
package com.obrevia.binmanager.bluetooth.data

import android.text.TextUtils

data class CBluetoothDevice constructor(
    var address: String = "",
    var name: String? = "device",
    var deviceType: Int = CLASSIC_BLUETOOTH_DEVICE,
    var isWisDevice: Boolean = false,
) {


    /**
     * Two devices are equal when their address and type match, whatever their names. hashCode uses
     * only the address, which stays consistent because equal devices always share an address.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CBluetoothDevice) {
            address == other.address && deviceType == other.deviceType
        } else false
    }

    override fun hashCode(): Int {
        return address.hashCode()
    }

    override fun toString(): String {
        return "$name\n$address"
    }

    companion object {
        const val CLASSIC_BLUETOOTH_DEVICE = 1
        const val BLUETOOTH_LOW_ENERGY = 2
    }

    fun isUhf1153(): Boolean {
        return name?.contains("A-US-1153") == true
    }

    fun isEmpty(): Boolean {
        return TextUtils.isEmpty(address)
    }

}

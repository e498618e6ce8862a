/*
 * Lists the states a Bluetooth connection can be in.
 */
package com.obrevia.binmanager.bluetooth.sealed_class

enum class BluetoothConnectionState {
    UNKNOWN, CONNECTING, CONNECTED, FAILED, DISCONNECTED, DISABLED
}

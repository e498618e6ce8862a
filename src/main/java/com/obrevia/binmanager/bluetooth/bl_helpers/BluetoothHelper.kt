/*
 * Turns classic Bluetooth discovery into a cold flow. Collecting it registers a broadcast receiver
 * and starts adapter discovery. It emits DeviceFound for each classic device the system reports
 * and DiscoveryFinished when discovery ends. The flow then closes its channel, so collection
 * completes and the receiver is unregistered. Each new collection registers its own receiver and
 * starts a fresh discovery.
 */
package com.obrevia.binmanager.bluetooth.bl_helpers

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.obrevia.binmanager.bluetooth.data.CBluetoothDevice
import com.obrevia.binmanager.bluetooth.sealed_class.BluetoothDiscoveryState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class BluetoothHelper(val context: Context) {
    private val bluetoothManager =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    private val bluetoothAdapter: BluetoothAdapter = bluetoothManager.adapter

    /**
     * The receiver is registered before startDiscovery, so found broadcasts that arrive right
     * after the start are not missed.
     */
    fun startBluetoothDevicesDiscovery(): Flow<BluetoothDiscoveryState> = callbackFlow {
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    BluetoothDevice.ACTION_FOUND -> {
                        val device: BluetoothDevice =
                            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)!!

                        // Only classic devices pass this check; low-energy and dual-mode devices
                        // are dropped.
                        if (device.type == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                            val deviceAddress = device.address
                            // A device with no cached name gets the fixed label, so the name is
                            // never null.
                            val deviceName = device.name ?: "classic_device"

                            val cBluetoothDevice = CBluetoothDevice(
                                address = deviceAddress,
                                name = deviceName,
                                deviceType = BluetoothDevice.DEVICE_TYPE_CLASSIC
                            )

                            // trySendBlocking waits on the receiver's thread if the channel buffer
                            // is full instead of dropping the device.
                            trySendBlocking(
                                BluetoothDiscoveryState.DeviceFound(
                                    cBluetoothDevice
                                )
                            )
                        }
                    }
                    BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                        trySendBlocking(BluetoothDiscoveryState.DiscoveryFinished)
                        // Closing the channel ends the flow, which lets the collector finish and
                        // triggers awaitClose.
                        channel.close()
                    }
                }
            }
        }

        val intentFilter = IntentFilter(BluetoothDevice.ACTION_FOUND)

        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        context.registerReceiver(
            broadcastReceiver,
            intentFilter
        )

        bluetoothAdapter.startDiscovery()

        // Runs on channel close and on collector cancellation, so the receiver is removed in both
        // cases.
        awaitClose {
            context.unregisterReceiver(broadcastReceiver)
        }
    }
}

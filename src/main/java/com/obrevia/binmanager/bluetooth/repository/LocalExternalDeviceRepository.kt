/*
 * Keeps one remembered Bluetooth device in a Preferences DataStore and exposes it as a flow.
 * saveDevice writes all four fields in a single edit, savedBluetoothDeviceFlow turns each stored
 * snapshot back into a CBluetoothDevice, and clear empties the store so the flow then emits
 * defaults.
 */
package com.obrevia.binmanager.bluetooth.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.obrevia.binmanager.bluetooth.data.CBluetoothDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LocalExternalDeviceRepository(val context: Context) {

    /**
     * The delegate opens a file-backed store named by EXTERNAL_DEVICE through the given context.
     */
    private val Context.externalDeviceDataStore: DataStore<Preferences> by preferencesDataStore(EXTERNAL_DEVICE)

    companion object {
        const val EXTERNAL_DEVICE = "external_device"
        val DEVICE_NAME = stringPreferencesKey("DEVICE_NAME")
        val DEVICE_ADDRESS = stringPreferencesKey("DEVICE_ADDRESS")
        val DEVICE_TYPE = intPreferencesKey("DEVICE_TYPE")
        val DEVICE_WIS_DEVICE = booleanPreferencesKey("DEVICE_WIS_DEVICE")
    }

    /**
     * Missing keys fall back to an empty string, the classic device type and false, so an empty
     * store still emits a device with an empty address rather than nothing.
     */
    val savedBluetoothDeviceFlow: Flow<CBluetoothDevice> =
        context.externalDeviceDataStore.data.map { pref: Preferences ->

            CBluetoothDevice(
                address = pref[DEVICE_ADDRESS] ?: "",
                name = pref[DEVICE_NAME] ?: "",
                deviceType = pref[DEVICE_TYPE] ?: CBluetoothDevice.CLASSIC_BLUETOOTH_DEVICE,
                isWisDevice = pref[DEVICE_WIS_DEVICE] ?: false
            )
        }

    suspend fun saveDevice(device: CBluetoothDevice) {
        context.externalDeviceDataStore.edit { pref: MutablePreferences ->
            pref[DEVICE_NAME] = device.name ?: ""
            pref[DEVICE_ADDRESS] = device.address
            pref[DEVICE_TYPE] = device.deviceType
            pref[DEVICE_WIS_DEVICE] = device.isWisDevice
        }
    }

    /**
     * After removing every key this returns null, and savedBluetoothDeviceFlow then emits the
     * default device.
     */
    suspend fun clear(): CBluetoothDevice? {
        context.externalDeviceDataStore.edit { pref: MutablePreferences -> pref.clear() }
        return null
    }
}

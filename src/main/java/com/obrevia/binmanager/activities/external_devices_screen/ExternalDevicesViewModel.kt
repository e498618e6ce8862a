/*
 * Gives the external-devices screen the Bluetooth discovery results and the saved device, and
 * forwards its search, save and remove actions to the injected use case and repository. Discovery
 * states come from the use case's shared flow, and the saved device comes from the repository's
 * state flow. One scan job is kept, so a new search or a save cancels the earlier scan first.
 */
package com.obrevia.binmanager.activities.external_devices_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrevia.binmanager.bluetooth.data.BaseExternalDevice
import com.obrevia.binmanager.bluetooth.data.CBluetoothDevice
import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository
import com.obrevia.binmanager.bluetooth.sealed_class.BluetoothDiscoveryState
import com.obrevia.binmanager.bluetooth.use_case.BluetoothDeviceSearchUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ExternalDevicesViewModel @Inject constructor(
    private val externalDevicesRepository: ExternalDevicesRepository,
    private val bluetoothDeviceSearchUseCase: BluetoothDeviceSearchUseCase
) : ViewModel() {
    /**
     * Coroutine of the latest search() call; save cancels it too.
     */
    private var scanJob: Job? = null
    val actionDiscovery: SharedFlow<BluetoothDiscoveryState> = bluetoothDeviceSearchUseCase.foundDevices

    /**
     * The getter returns the repository's flow on each access, so the screen observes the stored
     * device directly.
     */
    val savedExternalDevice: StateFlow<BaseExternalDevice?>
        get() = externalDevicesRepository.deviceFlow

    fun search() {
        // Cancels the previous scan so repeated taps do not run two searches side by side.
        scanJob?.cancel()

        scanJob = viewModelScope.launch {
            bluetoothDeviceSearchUseCase.invoke()
        }

        scanJob?.invokeOnCompletion {

        }
    }

    fun saveSelectedDevice(savedDevice: CBluetoothDevice) {
        viewModelScope.launch {
            // Stops the search in the use case and its coroutine before the selected device is
            // stored.
            bluetoothDeviceSearchUseCase.cancel()
            scanJob?.cancel()
            externalDevicesRepository.saveDevice(savedDevice)
        }
    }

    fun disconnectAndRemoveSavedDevice() {
        viewModelScope.launch {
            externalDevicesRepository.removeDevice()
        }
    }
}

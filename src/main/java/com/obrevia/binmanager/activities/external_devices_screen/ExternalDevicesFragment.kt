/*
 * Drives the external devices screen from two view-model flows, both collected only while the
 * fragment is at least STARTED. The saved-device flow shows and labels the connected-device row,
 * and the discovery flow adds found devices to the list and toggles the progress bar. Scan clears
 * the list and starts a search only when the stored connectivity type is LF_RFID. Tapping a found
 * device passes it to the view model to save, and tapping the connected row disconnects and clears
 * the list. The binding lives from onCreateView to onDestroyView, and the adapter lives until
 * onDestroy.
 */
package com.obrevia.binmanager.activities.external_devices_screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.obrevia.binmanager.R
import com.obrevia.binmanager.bluetooth.data.CBluetoothDevice
import com.obrevia.binmanager.bluetooth.sealed_class.BluetoothDiscoveryState
import com.obrevia.binmanager.databinding.FragmentExternalDevicesBinding
import com.obrevia.binmanager.sharedPreferences.SettingsProvider
import com.obrevia.binmanager.utilities.log_system.Log
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class ExternalDevicesFragment : Hilt_ExternalDevicesFragment(R.layout.fragment_external_devices) {

    private var _binding: FragmentExternalDevicesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    private var foundDevicesArrayAdapter : ExternalDeviceAdapter? = null

    private val connectDeviceViewModel: ExternalDevicesViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentExternalDevicesBinding
            .inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null device hides the connected row. A saved device shows the row, empties the found
        // list and sets a two-line label. For example, name Reader and address AA:BB give
        // "Connected to:", then " Reader : AA:BB".
        connectDeviceViewModel.savedExternalDevice
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { device ->
                if (device == null) {
                    binding.connectedDeviceItem.isVisible = false
                    return@onEach
                }
                binding.connectedDeviceItem.isVisible = true
                clearFoundAdapter()
                binding.connectedDeviceItem.text =
                    "Connected to: \r\n " + device.device.name + " : " + device.device.address
            }
            .launchIn(lifecycleScope)

        // Selecting a found row only asks the view model to save it. The connected row changes
        // only when savedExternalDevice emits.
        foundDevicesArrayAdapter = ExternalDeviceAdapter {
            connectDeviceViewModel.saveSelectedDevice(it)
        }
        binding.rvFoundDevices.adapter = foundDevicesArrayAdapter

        binding.connectedDeviceItem.setOnClickListener {
            disconnectDevice()
        }

        connectDeviceViewModel.actionDiscovery
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // Events other than these four are ignored.
                when(it) {
                    is BluetoothDiscoveryState.DeviceFound -> {
                        addDeviceItem(it.device)
                    }
                    BluetoothDiscoveryState.DiscoveryFinished -> {
                        dismissProgressDialog()
                    }
                    BluetoothDiscoveryState.DiscoveryStarted -> {
                        showProgressDialog()
                    }
                    BluetoothDiscoveryState.Failed -> {
                        handleDiscoveryFailed()
                    }
                    else -> {}
                }
            }
            .launchIn(lifecycleScope)

        binding.btnScan.setOnClickListener {
            startDeviceDiscovery()
        }

    }

    private fun startDeviceDiscovery() {
        // Any other stored connectivity type leaves the list unchanged and only shows a toast.
        if (SettingsProvider.loadConnectivityType(requireActivity()) == "LF_RFID") {
            clearFoundAdapter()
            connectDeviceViewModel.search()
        } else {
            showConnectivityTypeSelectionToast()
        }
    }

    private fun addDeviceItem(device: CBluetoothDevice) {
        foundDevicesArrayAdapter?.addItem(device)
    }

    /**
     * The found list is cleared whether or not a device was saved.
     */
    private fun disconnectDevice() {
        connectDeviceViewModel.disconnectAndRemoveSavedDevice()
        clearFoundAdapter()
    }

    private fun clearFoundAdapter() {
        // Does nothing once the adapter has been released in onDestroy.
        foundDevicesArrayAdapter?.clearFoundDeviceList()
    }

    private fun showProgressDialog() {
        binding.pb.visibility = View.VISIBLE
    }

    private fun dismissProgressDialog() {
        // Uses INVISIBLE, not GONE, so the bar keeps its space in the layout.
        binding.pb.visibility = View.INVISIBLE
    }

    private fun showConnectivityTypeSelectionToast() {
        Toast.makeText(requireActivity(),
            "Please go to settings and choose connectivity type",
            Toast.LENGTH_LONG)
            .show()
    }

    private fun handleDiscoveryFailed() {
        Log.d("ExternalDevicesFragment discovery failed.")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view can be destroyed while the fragment lives on, so the binding is released here
        // and must not be read after this.
        _binding = null
    }

    override fun onDestroy() {
        // Cleared along with the fragment. onViewCreated builds a new adapter each time the view
        // is created.
        foundDevicesArrayAdapter = null
        super.onDestroy()
    }
}

/*
 * Holds a list of Bluetooth devices for a RecyclerView and inflates one data-bound row per device.
 * Each row tap goes to the callback given at construction. Rows are read from deviceList by
 * position. addItem and clearFoundDeviceList refresh the whole view after they change it.
 */
package com.obrevia.binmanager.activities.external_devices_screen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrevia.binmanager.bluetooth.data.CBluetoothDevice
import com.obrevia.binmanager.databinding.ArrayAdapterExternalDeviceBinding

class ExternalDeviceAdapter(
    val bluetoothAdapterOnClick:
        (CBluetoothDevice) -> Unit
) : RecyclerView.Adapter<ExternalDeviceAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ArrayAdapterExternalDeviceBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(device: CBluetoothDevice) {
            binding.device = device
        }

        /**
         * Sets the row's click listener again on every bind, so a recycled row reports the device
         * it now shows.
         */
        fun setItem(item: CBluetoothDevice) = with(binding.root) {
            setOnClickListener {
                bluetoothAdapterOnClick(item)
            }
        }
    }

    var deviceList = arrayListOf<CBluetoothDevice>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ArrayAdapterExternalDeviceBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ExternalDeviceAdapter.ViewHolder, position: Int) {
        // The position comes from getItemCount, which is deviceList.size, so it always indexes an
        // existing entry.
        val device = deviceList[position]
        viewHolder.bind(device)
        viewHolder.setItem(device)
    }

    override fun getItemCount(): Int = deviceList.size

    fun addItem(device: CBluetoothDevice) {
        // A device already in the list, judged by equals, is dropped with no refresh. A device
        // with an empty address is not added, but the refresh below still runs.
        if (deviceList.contains(device)) {
            return
        }
        if (device.address.isNotEmpty()) {
            deviceList.add(device)
        }
        notifyDataSetChanged()
    }

    fun removeItem(device: CBluetoothDevice) {
        deviceList.remove(device)
    }

    fun clearFoundDeviceList() {
        deviceList.clear()
        notifyDataSetChanged()
    }

}

/*
 * Lists nearby Bluetooth devices found by discovery and lets the user pick one. The picked entry
 * is saved through DeviceAddressProvider, BluetoothService gets an enable action and the host
 * activity finishes. A scan from the button shows a progress dialog, clears the list, restarts
 * discovery and arms a 20-second timeout. The broadcast receiver adds each newly found device
 * once; the timeout or the discovery-finished broadcast closes the dialog and shows a "none found"
 * row if nothing appeared. The receiver is registered in onCreate with the activity stored in
 * onAttach, so onAttach must run first, and it is unregistered in onDestroy.
 */
package com.obrevia.binmanager.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.databinding.FragmentBluetoothDevicesBinding;
import com.obrevia.binmanager.services.BluetoothService;
import com.obrevia.binmanager.sharedPreferences.DeviceAddressProvider;

public class BluetoothDeviceFragment extends Fragment {

    /**
     * Timeout in seconds; it is multiplied by 1000 when posted to the handler, giving 20000 ms.
     */
    private static final int VALUE_OF_TIMEOUT_FOR_DEVICE_SEARCHING = 20;

    private BluetoothAdapter mBluetoothAdapter;
    private ProgressDialog bluetoothDeviceSearchingProgressDialog;
    private Handler timeOutHandler;
    private FragmentBluetoothDevicesBinding binding;
    /**
     * Runnable which stops the discovery of new devices when the search timeout elapses.
     */
    private final Runnable stopSearchingOfNewBluetoothDevices = new Runnable() {
        public void run() {
            mBluetoothAdapter.cancelDiscovery();
            // Same ending as a finished discovery: the dialog closes and the placeholder row
            // appears if the list is still empty.
            deviceNotFound();
        }
    };

    /**
     * Listener for catch information about found bluetooth devices
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device;
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // The entry is the name, an underscore, the last two address characters, a newline
                // and the full address; a device named Scale at 00:11:22:33:44:5A gives
                // "Scale_5A\n00:11:22:33:44:5A".
                boolean alreadyListed = false;
                StringBuilder entry = new StringBuilder();
                entry.append(device.getName());
                entry.append("_");
                entry.append(device.getAddress().substring(device.getAddress().length() - 2));
                entry.append("\n");
                entry.append(device.getAddress());

                // Each built entry is compared with every row already shown, so a device reported
                // more than once during a scan is listed once.
                for (int i = 0; i < binding.lvNewDevices.getAdapter().getCount(); i++) {
                    if (entry.toString().equals(binding.lvNewDevices.getAdapter().getItem(i))) {
                        alreadyListed = true;
                    }
                }

                if (!alreadyListed) {
                    ((ArrayAdapter) binding.lvNewDevices.getAdapter()).add(entry.toString());
                }

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)
                    && bluetoothDeviceSearchingProgressDialog != null) {
                // The pending timeout is cancelled so deviceNotFound does not run a second time
                // for the same scan.
                timeOutHandler.removeCallbacks(stopSearchingOfNewBluetoothDevices);
                deviceNotFound();
            }
        }
    };

    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The stored activity is the context for adapters, the dialog, receiver registration and
        // preferences; onCreate needs it to register the receiver.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeOutHandler = new Handler();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The receiver stays registered for the fragment's whole lifetime, not per view, matching
        // the unregister in onDestroy.
        registerBluetoothBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        // Removing the timeout first keeps the runnable from touching the dialog and binding after
        // the fragment is destroyed.
        timeOutHandler.removeCallbacks(stopSearchingOfNewBluetoothDevices);
        unregisterBluetoothBroadcastReceiver();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bluetooth_devices, container, false);

        setUiElements();

        return binding.getRoot();
    }

    /**
     * Initialize elements like array adapters, onClickListeners for ListView, and buttons
     */
    private void setUiElements() {

        binding.lvNewDevices.setAdapter(new ArrayAdapter<>(activity, R.layout.array_adapter_item_bluetooth_device_list, R.id.textViewDeviceFound));
        binding.lvNewDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                connectToBluetoothDevice(view);
            }
        });

        final ArrayAdapter arrayAdapter = (new ArrayAdapter(activity, R.layout.array_adapter_item_connected_bluetooth_device, R.id.textViewDeviceFound));
        binding.lvPairedDevices.setAdapter(arrayAdapter);

        String device_address = DeviceAddressProvider.load(activity);
        // A non-empty saved selection becomes the single row of the paired list.
        if (device_address != null && !device_address.isEmpty()) arrayAdapter.add(device_address);
        binding.lvPairedDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the saved row stops the service and stores an empty string; the reload
                // below then finds nothing, so the list stays empty.
                stopActionBluetoothCommand();
                DeviceAddressProvider.save(activity, "");
                arrayAdapter.clear();
                arrayAdapter.notifyDataSetChanged();
                String device_address = DeviceAddressProvider.load(activity);
                if (device_address != null && !device_address.isEmpty())
                    arrayAdapter.add(device_address);
            }
        });

        binding.btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDiscoveryOfNewBluetoothDevices();
            }
        });
    }

    private void doDiscoveryOfNewBluetoothDevices() {
        // The dialog stays up until deviceNotFound dismisses it, from either the timeout or the
        // discovery-finished broadcast.
        bluetoothDeviceSearchingProgressDialog = ProgressDialog.show(activity, "", getText(R.string.searching).toString(), true);

        // Any timeout left from an earlier scan is removed before posting, so repeated taps keep
        // only one pending.
        timeOutHandler.removeCallbacks(stopSearchingOfNewBluetoothDevices);
        timeOutHandler.postDelayed(stopSearchingOfNewBluetoothDevices, VALUE_OF_TIMEOUT_FOR_DEVICE_SEARCHING * 1000);

        // Rows from the previous scan, including a "none found" placeholder, are cleared before
        // the new search.
        if (binding.lvNewDevices.getAdapter().getCount() > 0) {
            ((ArrayAdapter) binding.lvNewDevices.getAdapter()).clear();
            ((ArrayAdapter) binding.lvNewDevices.getAdapter()).notifyDataSetChanged();
        }

        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }

        mBluetoothAdapter.startDiscovery();
    }

    private void connectToBluetoothDevice(View view) {
        mBluetoothAdapter.cancelDiscovery();
        // The row text is the full two-line entry, and that whole text is what gets saved as the
        // device value.
        String info = ((TextView) view.findViewById(R.id.textViewDeviceFound)).getText().toString();
        // The placeholder row is ignored, so tapping it neither saves nor closes the activity.
        if (!info.equals(getText(R.string.none_found).toString())) {
            DeviceAddressProvider.save(activity, info);
            enabledActionBluetoothCommand();
            activity.finish();
        }
    }

    private void deviceNotFound() {
        bluetoothDeviceSearchingProgressDialog.dismiss();
        // The placeholder is added only when no device was found, so a real result is never mixed
        // with it.
        if (binding.lvNewDevices.getAdapter().getCount() == 0) {
            String noDevicesFound = getResources().getText(R.string.none_found).toString();
            ((ArrayAdapter) binding.lvNewDevices.getAdapter()).add(noDevicesFound);
        }
    }

    private void registerBluetoothBroadcastReceiver() {
        // The receiver hears only device-found and discovery-finished broadcasts.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        activity.registerReceiver(mReceiver, filter);
    }

    private void unregisterBluetoothBroadcastReceiver() {
        activity.unregisterReceiver(mReceiver);
    }

    private void enabledActionBluetoothCommand() {
        Intent intent = new Intent(activity, BluetoothService.class);
        intent.setAction(BluetoothService.ENABLE_ACTION);
        // Both service commands use startService with an action string; the service tells them
        // apart by that action.
        activity.startService(intent);
    }

    private void stopActionBluetoothCommand() {
        Intent intent = new Intent(activity, BluetoothService.class);
        intent.setAction(BluetoothService.STOP_ACTION);
        activity.startService(intent);
    }
}

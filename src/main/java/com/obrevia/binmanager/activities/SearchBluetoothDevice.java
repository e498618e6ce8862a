/*
 * Hosts the Bluetooth device search screen. onCreate inflates the search_device layout, sets up a
 * ConfiguredActionBar in DASHBORD_MODE, and then places a BluetoothDeviceFragment in the rl_body
 * container. onDestroy runs the matching stop steps before calling super.
 */
package com.obrevia.binmanager.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.fragments.BluetoothDeviceFragment;
import com.obrevia.binmanager.ui_elements.ConfiguredActionBar;

public class SearchBluetoothDevice extends AppCompatActivity {

    /**
     * Holds whichever fragment sits in rl_body: the one the fragment manager restored, or a newly
     * created BluetoothDeviceFragment. Its declared type is Fragment because the restored instance
     * is only looked up by container id.
     */
    private Fragment bluetoothDeviceFragment;
    private FragmentTransaction fragmentTransaction;
    private ConfiguredActionBar configuredActionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_device);
        startActionBar();
        startBluetoothDeviceFragment();
    }

    @Override
    public void onDestroy() {
        stopActionBar();
        stopBluetoothDeviceFragment();
        super.onDestroy();
    }

    private void startActionBar() {
        configuredActionBar = new ConfiguredActionBar(getSupportActionBar(), this, ConfiguredActionBar.DASHBORD_MODE);
        configuredActionBar.startActionBar();
    }

    private void stopActionBar() {
        configuredActionBar.stopActionBar();
    }

    private void startBluetoothDeviceFragment() {
        // After a rotation or a restore the fragment manager has put the old fragment back.
        bluetoothDeviceFragment = this.getSupportFragmentManager().findFragmentById(R.id.rl_body);
        fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        // A new fragment is added only when rl_body is empty, so a restored activity keeps its
        // existing fragment instead of stacking a second one. When a fragment is found, the
        // transaction is committed with no operations.
        if (bluetoothDeviceFragment == null) {
            bluetoothDeviceFragment = new BluetoothDeviceFragment();
            fragmentTransaction.add(R.id.rl_body, bluetoothDeviceFragment);
        }
        fragmentTransaction.commit();
    }

    private void stopBluetoothDeviceFragment() {
        fragmentTransaction.remove(bluetoothDeviceFragment);
    }
}

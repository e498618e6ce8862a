/*
 * Rebuilds SearchBluetoothDevice as a rotation would and counts its BluetoothDeviceFragment
 * instances. The fragment manager restores the old fragment by itself, so adding another one
 * during onCreate would leave two lists.
 */
package com.obrevia.binmanager.activities;

import static org.junit.Assert.assertEquals;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.fragments.BluetoothDeviceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The older reader picker (SearchBluetoothDevice with its BluetoothDeviceFragment). */
public class SearchBluetoothDeviceTest extends AppTest {

    /** Turning the device keeps one device list: the restored fragment gets no second one beside it. */
    @Test
    public void rotationKeepsOneDeviceList() {
        ActivityController<SearchBluetoothDevice> controller = Robolectric.buildActivity(SearchBluetoothDevice.class).setup();
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BluetoothDeviceFragment).count());
    }
}

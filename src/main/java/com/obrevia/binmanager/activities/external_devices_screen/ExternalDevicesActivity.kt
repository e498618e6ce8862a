/*
 * Sets up the external devices screen with its layout and starts the action bar in
 * Toolbar.FULL_MODE, with Hilt injection enabled by the annotation.
 */
package com.obrevia.binmanager.activities.external_devices_screen

import android.os.Bundle
import com.obrevia.binmanager.R
import com.obrevia.binmanager.ui_elements.Toolbar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ExternalDevicesActivity : Hilt_ExternalDevicesActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_external_devices)
        startActionBar(Toolbar.FULL_MODE)
    }

}

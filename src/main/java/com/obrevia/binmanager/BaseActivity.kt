/*
 * Hosts the app's shared activity setup: it opens a Realm instance, builds a toolbar, watches
 * Bluetooth devices and owns a location manager whose callbacks it handles. Bluetooth state flows
 * from the devices repository into per-device collectors that update the toolbar's connection and
 * battery indicators. A location request shows a blocking progress dialog that every later
 * callback dismisses, and a usable location is passed on to handleLocationUpdate for subclasses.
 * onResume re-checks whether location is enabled and shows or hides a GPS prompt. Services are
 * started and stopped as a group through startServices and stopServices.
 */
package com.obrevia.binmanager

import android.app.ProgressDialog
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.obrevia.binmanager.amqp.AmqpConnectionService
import com.obrevia.binmanager.bluetooth.data.BaseExternalDevice
import com.obrevia.binmanager.bluetooth.data.SunriseBluetoothReader
import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository
import com.obrevia.binmanager.bluetooth.sealed_class.BluetoothConnectionState
import com.obrevia.binmanager.bluetooth.services.ChipCodesScanningService
import com.obrevia.binmanager.data.NotSyncBinTask
import com.obrevia.binmanager.dialogs.EnableGpsDialog
import com.obrevia.binmanager.location.LocationManager
import com.obrevia.binmanager.sync.SyncManager
import com.obrevia.binmanager.ui_elements.Toolbar
import com.obrevia.binmanager.utilities.log_system.Log
import dagger.hilt.android.AndroidEntryPoint
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.realm.Realm
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
open class BaseActivity : Hilt_BaseActivity(), LocationManager.LocationListener {
    @Inject
    lateinit var syncManager: SyncManager
    /**
     * Opened in onCreate; onDestroy removes all its change listeners before closing it.
     */
    var realm: Realm? = null
    private var locationManager: LocationManager? = null
    /**
     * Assigned only in onLocationRequestStarted, and every other location callback reads
     * isShowing, so those callbacks rely on that one having run first.
     */
    private lateinit var progressDialog: ProgressDialog
    /**
     * Created in onCreate; checkGpsSettings uses it with !!, relying on onCreate running before
     * onResume.
     */
    private var enableGpsDialog: EnableGpsDialog? = null
    /**
     * Stays null when the activity has no support action bar, so every ?. call on it then does
     * nothing.
     */
    private var configuredActionBar: Toolbar? = null

    @Inject lateinit var externalDevicesRepository: ExternalDevicesRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        enableGpsDialog = EnableGpsDialog()
        realm = Realm.getDefaultInstance()
        startActionBar()
        setupBluetoothListeners()

        setupLocationManager()
    }

    override fun onResume() {
        super.onResume()
        checkGpsSettings()
    }

    /**
     * Wrapping the base context routes view inflation through ViewPump.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onDestroy() {
        realm?.removeAllChangeListeners()
        realm?.close()
        stopActionBar()
        super.onDestroy()
    }

    private fun setupBluetoothListeners() {
        // Collection is tied to the CREATED state, so it stops once the activity is destroyed;
        // devices with a null or empty address are ignored.
        externalDevicesRepository.deviceFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
            .onEach { device ->
                if (device?.device?.address?.isNotEmpty() == true) {
                    handleDeviceConnectionState(device)
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun setupLocationManager() {
        locationManager = LocationManager(this)
    }

    /**
     * Subclass hook, called only from onLocationReceived and only with a non-null location.
     */
    open fun handleLocationUpdate(location: Location, task: NotSyncBinTask?) {}
    /**
     * The old toolbar is stopped before being replaced, so only one runs at a time; without a
     * support action bar the call returns and the old toolbar is left as it is.
     */
    fun startActionBar(mode: Int = 0) {
        if (supportActionBar == null) return
        configuredActionBar?.stop()
        // Mode 0 falls back to toolbar mode 1
        configuredActionBar = Toolbar(supportActionBar, this, if (mode == 0) Toolbar.DASHBOARD_MODE else mode)
        configuredActionBar!!.start()
    }

    private fun handleDeviceConnectionState(
        device: BaseExternalDevice
    ) {
        // Each device emitted starts its own collectors (state, and battery for a Sunrise reader),
        // which run until the activity is destroyed.
        device.connectionState
            .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
            .onEach { state ->
                configuredActionBar?.setBTState(state)
                // The battery indicator is shown only for a Wis device in the CONNECTED state; any
                // other state hides it.
                configuredActionBar?.setBatteryStatusVisibility(device.device.isWisDevice && state == BluetoothConnectionState.CONNECTED)
            }
            .launchIn(lifecycleScope)
        observeBatteryLevel(device)
    }

    private fun observeBatteryLevel(
        device: BaseExternalDevice
    ) {
        // Only Sunrise readers provide battery messages; other devices never update the charge
        // level.
        if (device is SunriseBluetoothReader) {
            device.actionDeviceInfo
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .onEach { message ->
                    configuredActionBar?.setBatteryChargeLevel(message)
                }
                .launchIn(lifecycleScope)
        }
    }

    private fun checkGpsSettings() {
        try {
            // The isVisible and isAdded checks keep the dialog from being added twice across
            // repeated resumes.
            if (!LocationManager.isLocationEnabled(this)) {
                if (!enableGpsDialog!!.isVisible && !enableGpsDialog!!.isAdded) {
                    enableGpsDialog!!.show(supportFragmentManager, "")
                }
            } else {
                if (enableGpsDialog!!.isVisible) enableGpsDialog!!.dismiss()
            }
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        }
    }

    private fun stopActionBar() {
        configuredActionBar?.stop()
    }

    fun startServices() {
        // startServices and stopServices handle the same three services, stopping them in the
        // reverse order.
        AmqpConnectionService.restart(this)
        ChipCodesScanningService.enable(this)
        syncManager.startDbSync(0L)
    }

    fun stopServices() {
        ChipCodesScanningService.disable(this)
        syncManager.stopAll()
        AmqpConnectionService.stop(this)
    }

    fun requestLocation() {
        locationManager?.getLocation(this, this)
    }

    fun requestLocation(task: NotSyncBinTask) {
        // The task is passed back unchanged in onLocationReceived, which lets handleLocationUpdate
        // tell which task the location belongs to.
        locationManager?.getLocation(this, this, task)
    }

    override fun onLocationRequestStarted() {
        progressDialog =
            ProgressDialog(this).apply {
                setMessage(this@BaseActivity.getString(R.string.searching_for_location))
                // The dialog cannot be cancelled by back or outside taps; its Cancel button only
                // dismisses the dialog.
                setCancelable(false)
                setButton(
                    ProgressDialog.BUTTON_NEGATIVE, this@BaseActivity.getString(R.string.cancel)
                ) { dialog, _ -> dialog.dismiss() }
                show()
            }
    }

    override fun onLocationReceived(location: Location?, task: NotSyncBinTask?) {
        if (progressDialog.isShowing) progressDialog.dismiss()

        if (location != null) {
            handleLocationUpdate(location, task)
            Log.d("BaseActivity", "Location: ${location.latitude}, ${location.longitude}")
        } else {
            // A null location ends here, where the dialog is dismissed and an error is logged, so
            // handleLocationUpdate is never called with null.
            onInvalidLocationReceived(location, task)
        }
    }

    override fun onInvalidLocationReceived(location: Location?, task: NotSyncBinTask?) {
        if (progressDialog.isShowing) progressDialog.dismiss()

        Log.e("BaseActivity", "Invalid location received")
    }

    override fun onLocationRequestFinished() {
        if (progressDialog.isShowing) progressDialog.dismiss()

        Log.e("BaseActivity", "Location request finished")
    }

    override fun onPermissionDenied() {
        if (progressDialog.isShowing) progressDialog.dismiss()

        Toast.makeText(
            this,
            this.getString(R.string.location_permissions_denied),
            Toast.LENGTH_LONG).show()
        Log.e("BaseActivity", "Location permissions are denied.")
    }

    companion object {
        const val FIRST_RUN = "FIRST_RUN"
    }
}

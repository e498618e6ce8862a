/*
 * Builds a custom action bar for an activity and keeps it in step with app state. start inflates
 * the toolbar layout, wires its dashboard, logout, Bluetooth and settings buttons, then registers
 * one receiver with both the activity and LocalBroadcastManager; stop drops the binding and
 * unregisters from both. The receiver updates the internet label, resets the Bluetooth icon after
 * a connectivity-type change, and sends logout or new-login broadcasts to the same exit path the
 * logout dialog uses. The hosting activity pushes Bluetooth and battery state in through the
 * public setters, which do nothing while the binding is null.
 */
package com.obrevia.binmanager.ui_elements

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obrevia.binmanager.BaseActivity
import com.obrevia.binmanager.R
import com.obrevia.binmanager.activities.DashboardActivity
import com.obrevia.binmanager.activities.Login
import com.obrevia.binmanager.activities.SettingsActivity
import com.obrevia.binmanager.activities.external_devices_screen.ExternalDevicesActivity
import com.obrevia.binmanager.bluetooth.message.BaseMessage
import com.obrevia.binmanager.bluetooth.sealed_class.BluetoothConnectionState
import com.obrevia.binmanager.bluetooth.sealed_class.SunriseDeviceStatus
import com.obrevia.binmanager.databinding.ToolbarBinding
import com.obrevia.binmanager.dialogs.LogoutDialogFragment
import com.obrevia.binmanager.rest.RestCommands
import com.obrevia.binmanager.sharedPreferences.SettingsProvider

/**
 * mode picks which buttons are hidden: DASHBOARD_MODE hides the dashboard button, ALTERNATIVE_MODE
 * hides logout, and any other value, such as FULL_MODE, leaves all of them visible.
 */
class Toolbar (
    private val actionBar: ActionBar?,
    val activity: Activity,
    private val mode: Int
) {
    private var binding: ToolbarBinding? = null
    private var actionBarView: View? = null

    /**
     * Assigned only in setUiElements, so beginLogoutProcess and the dialog callbacks depend on
     * start having run first.
     */
    private lateinit var logoutDialogFragment: LogoutDialogFragment

    /**
     * One receiver serves both registrations, so every action is told apart here by its action
     * string, compared ignoring case.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action

            when {
                action.equals(ConnectivityManager.CONNECTIVITY_ACTION,
                    ignoreCase = true
                ) -> {
                    val extras = intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
                    internetStatusAction(extras)
                }

                action.equals(
                    SettingsActivity.BROADCAST_ACTION,
                    ignoreCase = true
                ) -> {
                    val changeState = intent.getBooleanExtra(
                        SettingsActivity.CONNECTIVITY_TYPE_CHANGED_STATUS_EXTRA,
                        false
                    )

                    // For example, with the change flag true and the type set to "NONE", the
                    // button goes back to UNKNOWN; with "LF_RFID" or "UHF_1153_SCANNER", or with
                    // the flag false, it keeps its current state.
                    if(changeState &&
                        (SettingsProvider.loadConnectivityType(activity) != "LF_RFID" &&
                        SettingsProvider.loadConnectivityType(activity) != "UHF_1153_SCANNER")
                    ) {
                        binding?.btnBluetooth?.setState(BluetoothConnectionState.UNKNOWN)
                    }
                }

                action.equals(RestCommands.LOGOUT_ACTION, ignoreCase = true) -> {
                    // A logout broadcast takes the full path: it stops services, sends the logout,
                    // then exits to Login.
                    doLogout()
                }
                action.equals(RestCommands.NEW_LOGIN_ACTION, ignoreCase = true) -> {
                    // A new-login broadcast skips stopping services and the logout call, and only
                    // returns to the Login screen.
                    exitFromApplication()
                }
            }
        }
    }

    fun start() {
        // The views are set up before the receivers are registered, so a broadcast that arrives
        // right away finds the binding already in place.
        setUiElements()
        registerReceivers()
    }

    fun stop() {
        // Clearing the binding first turns any later setter call or receiver update into a no-op.
        binding = null
        unregisterReceivers()
    }

    fun setBTState(state: BluetoothConnectionState) {
        binding?.btnBluetooth?.setState(state)
    }

    fun setBatteryStatusVisibility(isVisible: Boolean) {
        binding?.ivBatteryLevel?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setBatteryChargeLevel(message: BaseMessage) {
        // The charging flag is true only when the device reports DeviceIsCharging; every other
        // status is drawn as not charging.
        binding?.ivBatteryLevel?.setBatteryChargeLevel(message.batteryLevel, message.deviceStatus == SunriseDeviceStatus.DeviceIsCharging)
    }

    private fun setActionBar() {
        // Inflated with the activity's inflater and no parent; the action bar attaches it as its
        // custom view in the next lines.
        binding = ToolbarBinding.inflate(LayoutInflater.from(activity))
        actionBarView = binding?.root
        actionBar?.customView = actionBarView
        actionBar?.setDisplayShowCustomEnabled(true)

        (actionBarView?.parent as androidx.appcompat.widget.Toolbar).setContentInsetsAbsolute(0, 0)
        setActionBarView()
    }

    private fun setActionBarView() {
        when (mode) {
            DASHBOARD_MODE -> {
                binding?.btnDashboard?.visibility = View.GONE
            }
            ALTERNATIVE_MODE -> {
                hideLogoutButton()
            }
        }
    }

    private fun hideLogoutButton() {
        binding?.btnLogout?.visibility = View.GONE
        // Once logout is gone, the settings button is aligned to its parent's right edge.
        val params: RelativeLayout.LayoutParams = binding?.btnSettings?.layoutParams as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        binding?.btnSettings?.layoutParams = params
    }

    private fun setUiElements() {
        setActionBar()
        setDashboardImageButton()
        setLogoutImageButton()
        setBluetoothImageButton()
        setSettingsImageButton()
        setLogoutDialogFragment()
    }

    private fun setLogoutImageButton() {
        binding?.btnLogout?.setOnClickListener {
            beginLogoutProcess()
        }
    }

    private fun showSettingsActivity() {
        val intent = Intent(activity, SettingsActivity::class.java)
        activity.startActivity(intent)
    }

    private fun setLogoutDialogFragment() {
        val guiInterface: LogoutDialogFragment.GuiInterface =
            object : LogoutDialogFragment.GuiInterface {
                override fun onClickYes() {
                    doLogout()
                }

                override fun onClickNo() {
                    logoutDialogFragment.dismiss()
                }
            }
        logoutDialogFragment = LogoutDialogFragment()
        logoutDialogFragment.addGuiInterface(guiInterface)
    }

    private fun setBluetoothImageButton() {
        setBTIconVisibility(SettingsProvider.loadConnectivityType(activity) != "NONE")
        binding?.btnBluetooth?.setOnClickListener {
            // Comparing class names makes the button do nothing while the device screen itself is
            // open, so it isn't stacked on top of itself.
            if(ExternalDevicesActivity::class.java.name != activity.javaClass.name) {
                // The connectivity type is read again on each click, so a change made in settings
                // is honoured even if the icon was shown earlier.
                if (SettingsProvider.loadConnectivityType(activity) == "NONE") {
                    Toast.makeText(
                        activity, "Please go to settings and choose connectivity type",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    showSearchBluetoothActivity()
                }
            }
        }
    }

    private fun setBTIconVisibility(isActive: Boolean) {
        binding?.btnBluetooth?.visibility = if (isActive) View.VISIBLE else View.GONE
    }

    private fun setDashboardImageButton() {
        binding?.btnDashboard?.setOnClickListener {
            val i = Intent(activity, DashboardActivity::class.java)
            // The current activity is finished after the dashboard starts, so going back does not
            // return to it.
            activity.startActivity(i)
            activity.finish()
        }
    }

    private fun showSearchBluetoothActivity() {
        val i = Intent(activity, ExternalDevicesActivity::class.java)
        activity.startActivity(i)
    }

    private fun setSettingsImageButton() {
        binding?.btnSettings?.setOnClickListener {
            showSettingsActivity()
        }
    }

    private fun registerReceivers() {
        val intentFilter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction(SettingsActivity.BROADCAST_ACTION)
            addAction(RestCommands.LOGOUT_ACTION)
            addAction(RestCommands.NEW_LOGIN_ACTION)
        }

        // Only the system's connectivity action is taken from system broadcasts (other apps cannot
        // send it); from API 33 the receiver is also marked not exported.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only the connectivity filter is passed here; the app's own actions are registered
            // through LocalBroadcastManager below.
            activity.registerReceiver(broadcastReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity.registerReceiver(broadcastReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
        // The app's own actions (settings, logout, new login) come only through LocalBroadcastManager,
        // where their senders post them.
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver, intentFilter)
    }

    private fun unregisterReceivers() {
        // Both registrations made in registerReceivers are undone, because the same receiver
        // object was given to each.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver)
        activity.unregisterReceiver(broadcastReceiver)
    }

    private fun internetStatusAction(connection: NetworkInfo?) {
        // A broadcast without network info leaves the label as it was.
        if (connection != null) {
            val isConnected = connection.isConnected
            if (!isConnected) {
                binding?.tvInternetStatus?.text = activity.getString(R.string.internet_offline)
                binding?.tvInternetStatus?.setTextColor(activity.resources.getColor(R.color.red))
            } else {
                binding?.tvInternetStatus?.text = activity.getString(R.string.internet_online)
                binding?.tvInternetStatus?.setTextColor(activity.resources.getColor(R.color.dark_green))
            }
        }
    }

    private fun beginLogoutProcess() {
        // Shown through the activity's platform fragment manager, tagged with this class's name.
        logoutDialogFragment.show(activity.fragmentManager, Toolbar::class.java.name)
    }

    private fun doLogout() {
        (activity as? BaseActivity)?.stopServices()
        sendLogoutData()
    }

    private fun sendLogoutData() {
        RestCommands.setLogout(activity)
        exitFromApplication()
    }

    private fun exitFromApplication() {
        // An empty OK result is set before finishing, so a caller waiting on this activity sees
        // success, and then the Login screen replaces it.
        activity.setResult(Activity.RESULT_OK, Intent())
        activity.startActivity(Intent(activity, Login::class.java))
        activity.finish()
    }


    companion object {
        const val DASHBOARD_MODE = 1
        const val ALTERNATIVE_MODE = 2
        const val FULL_MODE = 3
    }
}

/*
 * Builds and keeps current a custom action bar view for an activity, in a dashboard or an
 * alternative layout. startActionBar inflates the view, wires its buttons and registers one
 * receiver for both local and system broadcasts; reInitActionBar rebuilds the view without
 * registering again, and stopActionBar unregisters, so start and stop must be paired. The receiver
 * updates the internet label, the Bluetooth icon and which scan button is shown, and can force a
 * logout. Logout stops two services, sends logout data and opens the Login screen.
 */
package com.obrevia.binmanager.ui_elements;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.Login;
import com.obrevia.binmanager.activities.SearchBluetoothDevice;
import com.obrevia.binmanager.activities.SettingsActivity;
import com.obrevia.binmanager.bluetooth.Bluetooth;
import com.obrevia.binmanager.dialogs.LogoutDialogFragment;
import com.obrevia.binmanager.rest.RestCommands;
import com.obrevia.binmanager.rest.RestIntentService;
import com.obrevia.binmanager.services.SchedulerService;
import com.obrevia.binmanager.sharedPreferences.SettingsProvider;

import io.realm.Realm;

public class ConfiguredActionBar {

    /**
     * Only these two values give setActionBar a layout to inflate; with any other mode that call
     * inflates nothing.
     */
    public static final int DASHBORD_MODE = 1;
    public static final int ALTERNATIVE_MODE = 2;

    private final Activity activity;
    private final ActionBar actionBar;
    private final int mode;
    private ImageButton bluetoothImageButton;
    private ImageButton nfcImageButton;
    private LogoutDialogFragment logoutDialogFragment;
    private ProgressDialog progressDialog;
    private TextView internetStatusTextView;
    private View actionBarView;

    /**
     * One receiver handles every action added in registerReceivers, whichever of the two
     * registrations delivers it.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            intent.getIntExtra("STATUS_EXTRA", -1);

            if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                internetStatusAction(networkInfo);
            } else if (action.equalsIgnoreCase(Bluetooth.BLUETOOTH_STATUS_ACTION)) {
                // A broadcast without the extra counts as disconnected and shows the off icon.
                boolean isBluetoothConnected = intent.getBooleanExtra(Bluetooth.BLUETOOTH_STATUS_EXTRA, false);
                bluetoothStatusAction(isBluetoothConnected);
            } else if (action.equalsIgnoreCase(SettingsActivity.BROADCAST_ACTION)) {
                boolean isConnectivityType = intent.getBooleanExtra(SettingsActivity.CONNECTIVITY_TYPE_CHANGED_STATUS_EXTRA, false);
                if (isConnectivityType) {
                    String connectivityType = SettingsProvider.loadConnectivityType(activity);
                    // NFC shows the NFC button alone; the four types below show the Bluetooth
                    // button, with the unknown icon for NONE and WITHOUT_SCAN and an on or off
                    // icon from Bluetooth.bluetoothConnected for the two RFID types; any other
                    // type leaves both buttons as they were.
                    if (connectivityType.equals("NFC")) {
                        nfcImageButton.setVisibility(View.VISIBLE);
                        bluetoothImageButton.setVisibility(View.INVISIBLE);
                    } else if (connectivityType.equals("LF_RFID") || connectivityType.equals("UHF_RFID") || connectivityType.equals("NONE") || connectivityType.equals("WITHOUT_SCAN")) {
                        nfcImageButton.setVisibility(View.INVISIBLE);
                        bluetoothImageButton.setVisibility(View.VISIBLE);
                        if (connectivityType.equals("NONE") || connectivityType.equals("WITHOUT_SCAN")) {
                            bluetoothImageButton.setImageResource(R.drawable.action_bar_bluetooth_status_unknown);
                        } else {
                            if (Bluetooth.bluetoothConnected) {
                                bluetoothImageButton.setImageResource(R.drawable.action_bar_bluetooth_status_on);
                            } else {
                                bluetoothImageButton.setImageResource(R.drawable.action_bar_bluetooth_status_off);
                            }
                        }
                    }

                }
            } else if (action.equalsIgnoreCase(RestCommands.LOGOUT_ACTION)) {
                // Passing true skips sending saved REST commands.
                doLogout(true);
            }

        }
    };

    public ConfiguredActionBar(ActionBar actionBar, Activity activity, int mode) {
        this.mode = mode;
        this.actionBar = actionBar;
        this.activity = activity;
    }

    /**
     * Must run before beginLogoutProcess or any broadcast is handled, since the dialog, the view
     * fields and the receiver registration are all created here.
     */
    public void startActionBar() {
        setActionBar();
        setUiElements();
        registerReceivers();
    }

    /**
     * Rebinds every view field to a freshly inflated view; the receivers stay registered from
     * startActionBar.
     */
    public void reInitActionBar() {
        setActionBar();
        setUiElements();
    }

    public void stopActionBar() {
        unregisterReceivers();
    }

    private void setActionBar() {
        //noinspection ConstantConditions
        LayoutInflater inflator = LayoutInflater.from(activity);
        if (mode == DASHBORD_MODE) {
            actionBarView = inflator.inflate(R.layout.action_bar_dashboard_screen, null);
        }
        if (mode == ALTERNATIVE_MODE) {
            actionBarView = inflator.inflate(R.layout.action_bar_alternative_screen, null);
        }

        actionBar.setCustomView(actionBarView);
        actionBar.setDisplayShowCustomEnabled(true);

        // After setCustomView the view's parent is expected to be the Toolbar backing the action
        // bar, or this cast fails; zero insets let the custom view start at the edge.
        Toolbar parent = (Toolbar) (actionBarView.getParent());
        parent.setContentInsetsAbsolute(0, 0);

    }

    private void setUiElements() {
        setLogoutDialogFragment();
        setInternetStatusTextView();
        setBluetoothButton();
        setNfcImageButton();

        // Both modes get a settings button; only the dashboard gets logout, and only the
        // alternative layout gets the dashboard button, which finishes the activity.
        if (mode == DASHBORD_MODE) {
            setSettingsImageButton();
            setLogoutImageButton();
        }
        if (mode == ALTERNATIVE_MODE) {
            setSettingsImageButton();
            setDashboardImageButton();
        }
    }

    private void setInternetStatusTextView() {
        internetStatusTextView = actionBarView.findViewById(R.id.tv_internet_status);
    }

    private void setBluetoothButton() {
        bluetoothImageButton = actionBarView.findViewById(R.id.btn_bluetooth);
        // NFC and unrecognised types hide the button; the icon shows on or off only for the two
        // RFID types and the unknown icon otherwise.
        if (SettingsProvider.loadConnectivityType(activity).equals("LF_RFID") || SettingsProvider.loadConnectivityType(activity).equals("UHF_RFID") || SettingsProvider.loadConnectivityType(activity).equals("NONE") || SettingsProvider.loadConnectivityType(activity).equals("WITHOUT_SCAN"))
            bluetoothImageButton.setVisibility(View.VISIBLE);
        else
            bluetoothImageButton.setVisibility(View.INVISIBLE);

        if (SettingsProvider.loadConnectivityType(activity).equals("LF_RFID") || SettingsProvider.loadConnectivityType(activity).equals("UHF_RFID")) {
            if (Bluetooth.bluetoothConnected) {
                bluetoothImageButton.setImageResource(R.drawable.action_bar_bluetooth_status_on);
            } else {
                bluetoothImageButton.setImageResource(R.drawable.action_bar_bluetooth_status_off);
            }
        } else {
            bluetoothImageButton.setImageResource(R.drawable.action_bar_bluetooth_status_unknown);
        }

        bluetoothImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing while the SearchBluetoothDevice screen is already open; with
                // type NONE a toast asks the user to pick a type instead of opening the search.
                if (!SearchBluetoothDevice.class.getName().equals(activity.getClass().getName())) {
                    if (SettingsProvider.loadConnectivityType(activity).equals("NONE")) {
                        Toast.makeText(activity, "Please go to settings and choose connectivity type", Toast.LENGTH_LONG).show();
                    } else {
                        showSearchBluetoothActivity();
                    }
                }
            }
        });
    }

    private void setNfcImageButton() {
        nfcImageButton = actionBarView.findViewById(R.id.btn_nfc);
        if (SettingsProvider.loadConnectivityType(activity).equals("NFC"))
            nfcImageButton.setVisibility(View.VISIBLE);
        else
            nfcImageButton.setVisibility(View.INVISIBLE);
    }

    private void setSettingsImageButton() {
        ImageButton settingsImageButton = actionBarView.findViewById(R.id.btn_settings);

        settingsImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingsActivity();
            }
        });
    }

    private void setLogoutImageButton() {
        ImageButton logoutImageButton = actionBarView.findViewById(R.id.btn_logout);
        logoutImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beginLogoutProcess();
            }
        });
    }

    private void setDashboardImageButton() {

        ImageButton dashboardImageButton = actionBarView.findViewById(R.id.btn_dashboard);

        dashboardImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    private void showSettingsActivity() {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    private void showSearchBluetoothActivity() {
        activity.startActivity(new Intent(activity, SearchBluetoothDevice.class));
    }

    public void beginLogoutProcess() {
        logoutDialogFragment.show(activity.getFragmentManager(), ConfiguredActionBar.class.getName());
    }

    private void setLogoutDialogFragment() {
        logoutDialogFragment = new LogoutDialogFragment();
        logoutDialogFragment.addGuiInterface(new LogoutDialogFragment.GuiInterface() {
            @Override
            public void onClickYes() {
                doLogout(false);
            }

            @Override
            public void onClickNo() {
                logoutDialogFragment.dismiss();
            }
        });
    }

    /**
     * Stopping SchedulerService runs its onDestroy, which cancels the offline-data alarm, before
     * the logout is sent and the screen is left.
     */
    private void doLogout(Boolean skipSavedRestCommands) {
        activity.stopService(new Intent(activity, SchedulerService.class));
        activity.stopService(new Intent(activity, RestIntentService.class));
        sendLogoutData(skipSavedRestCommands);
    }

    private void internetStatusAction(NetworkInfo networkInfo) {
        if (!networkInfo.isConnected()) {
            internetStatusTextView.setText(activity.getString(R.string.internet_offline));
            internetStatusTextView.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            internetStatusTextView.setText(activity.getString(R.string.internet_online));
            internetStatusTextView.setTextColor(activity.getResources().getColor(R.color.dark_green));
        }
    }

    private void bluetoothStatusAction(boolean isBluetoothConnected) {
        if (isBluetoothConnected) {
            bluetoothImageButton.setImageResource(R.drawable.action_bar_bluetooth_status_on);
        } else {
            bluetoothImageButton.setImageResource(R.drawable.action_bar_bluetooth_status_off);
        }

    }

    /**
     * The same filter and receiver go to LocalBroadcastManager and to the activity context (not
     * exported), so both in-app local broadcasts and system broadcasts such as connectivity
     * changes reach onReceive.
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(Bluetooth.BLUETOOTH_STATUS_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(SettingsActivity.BROADCAST_ACTION);
        intentFilter.addAction(RestCommands.LOGOUT_ACTION);

        LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver, intentFilter);
        ContextCompat.registerReceiver(activity, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Calling this without a matching registerReceivers makes activity.unregisterReceiver throw
     * IllegalArgumentException.
     */
    private void unregisterReceivers() {

        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver);

        activity.unregisterReceiver(broadcastReceiver);
    }

    private void sendLogoutData(Boolean skipSavedRestCommands) {
        // The default Realm instance is held open during the logout calls and closed by
        // try-with-resources after the activity has been left.
        try (Realm realm = Realm.getDefaultInstance()) {
            RestCommands.setLogout(activity);
            // false is the dialog path, where saved REST commands are sent after the logout is
            // set; the broadcast path passes true and skips them.
            if (skipSavedRestCommands == false) {
                RestCommands.sendSavedRestCommand(activity);
            }
            exitFromApplication();
        }

    }

    private void exitFromApplication() {
        // RESULT_OK with an empty intent goes to whatever started this activity for a result;
        // Login is started before this activity finishes.
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.startActivity(new Intent(activity, Login.class));
        activity.finish();
    }

    /**
     * One dialog is created lazily and reused; a null or empty message dismisses it, while any
     * other message replaces its text and shows it.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }

        if (message == null || TextUtils.isEmpty(message)) {
            progressDialog.dismiss();
        } else {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }
}

/*
 * A settings screen that ties each control to a value stored through SettingsProvider. The
 * connectivity dialog maps its modes 1 to 3 onto the stored connectivity types. Saving a mode also
 * turns the chip-scanning service on or off and sends a local broadcast so other screens can
 * react. Admin options stay hidden until the admin dialog reports that access is allowed. The
 * injected repository is used to drop the stored device when switching to LF RFID.
 */
package com.obrevia.binmanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.external_devices_screen.ExternalDevicesActivity;
import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository;
import com.obrevia.binmanager.bluetooth.services.ChipCodesScanningService;
import com.obrevia.binmanager.dialogs.AdminSettingsDialog;
import com.obrevia.binmanager.dialogs.ConnectivityDialogFragment;
import com.obrevia.binmanager.sharedPreferences.SettingsProvider;
import com.obrevia.binmanager.ui_elements.Toolbar;
import com.obrevia.binmanager.utilities.SystemInfoUtils;
import com.obrevia.binmanager.utilities.log_system.Log;
import com.obrevia.binmanager.utilities.log_viewer.LogViewActivity;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class SettingsActivity extends Hilt_SettingsActivity {

    /**
     * Uses the fully qualified class name as the action, so receivers must filter on exactly this
     * string.
     */
    public static final String BROADCAST_ACTION = SettingsActivity.class.getName();

    public static final String CONNECTIVITY_TYPE_CHANGED_STATUS_EXTRA = "CONNECTIVITY_TYPE_CHANGED_STATUS_EXTRA";

    /**
     * Created once in setUiElements and shown again on every click of the connectivity row.
     */
    private ConnectivityDialogFragment connectivityDialogFragment;

    @Inject
    ExternalDevicesRepository repository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_new);

        startActionBar(Toolbar.FULL_MODE);

        setUiElements();
    }

    private void setUiElements() {
        setConnectivityDialogFragment();
        setConnectivityItem();
        setFlashLight();
        setLoggingItem();

        setAdminSettingsItem();
        setAdminSettingsMenu();

        setVersionNumberTextView();

        setLogViewerItem();
    }

    private void setConnectivityDialogFragment(){
        connectivityDialogFragment = new ConnectivityDialogFragment();
        connectivityDialogFragment.addGuiInterface(new ConnectivityDialogFragment.GuiInterface() {
            @Override
            public void onClickSave(int mode) {
                // Example: mode 1 saves LF_RFID, enables the scanning service, removes the stored
                // device, and opens the device search screen to pick a new one. Any mode outside 1
                // to 3 saves nothing but still broadcasts and dismisses the dialog.
                switch (mode) {
                    case 1://LF RFID
                        SettingsProvider.saveConnectivityType(SettingsActivity.this, SettingsProvider.LF_RFID);
                        enableBluetooth();
                        repository.removeDeviceNotSuspend();
                        showSearchBluetoothActivity();
                        break;
                    case 2: //None
                        SettingsProvider.saveConnectivityType(SettingsActivity.this, SettingsProvider.NONE);
                        disableBluetooth();
                        break;
                    case 3: //Without scan
                        SettingsProvider.saveConnectivityType(SettingsActivity.this, SettingsProvider.WITHOUT_SCAN);
                        disableBluetooth();
                        break;
                }
                // Lets the toolbars follow the saved mode.
                LocalBroadcastManager.getInstance(SettingsActivity.this).sendBroadcast(
                        new Intent(BROADCAST_ACTION).putExtra(CONNECTIVITY_TYPE_CHANGED_STATUS_EXTRA, true));
                connectivityDialogFragment.dismiss();
            }

            @Override
            public int onInitSelectedMode() {
                String connectivityType = SettingsProvider.loadConnectivityType(getApplicationContext());
                switch (connectivityType) {
                    case SettingsProvider.LF_RFID:
                        return 1;
                    case SettingsProvider.NONE:
                        return 2;
                    case SettingsProvider.WITHOUT_SCAN:
                        return 3;
                    default:
                        return 0;
                }
            }

        });
    }

    private void setConnectivityItem(){
        RelativeLayout rlConnectivity = findViewById(R.id.rl_connectivity);
        rlConnectivity.setClickable(true);
        // Always reuses the same dialog instance and tags it with its class name.
        rlConnectivity.setOnClickListener(v -> connectivityDialogFragment.show(getFragmentManager(), ConnectivityDialogFragment.class.getName()));
    }

    private void setFlashLight() {
        CheckBox cbCameraLight = findViewById(R.id.cb_camera_light);
        // The stored state is applied before the listener is attached, so loading the value does
        // not trigger a save.
        cbCameraLight.setChecked(SettingsProvider.loadFlashLightSettings(getApplicationContext()));
        cbCameraLight.setOnCheckedChangeListener((buttonView, isChecked) -> SettingsProvider.saveFlashLightSettings(getApplicationContext(), isChecked));
    }

    private void setLoggingItem() {
        CheckBox cbLogging = findViewById(R.id.cb_enable_logging);
        cbLogging.setChecked(SettingsProvider.loadLoggingSettings(getApplicationContext()));
        cbLogging.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SettingsProvider.saveLoggingSettings(SettingsActivity.this, isChecked);
            // Logging is stopped on every change and started again only when the box is checked,
            // so unchecking ends it and checking starts it afresh.
            Log.stop();
            if (isChecked) {
                Log.start(SettingsActivity.this);
            }
        });
    }

    private void setAdminSettingsItem() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        View loggingMenu = findViewById(R.id.rl_logging);
        View adminSettingsMenu = findViewById(R.id.rl_admin_settings_menu);
        // At startup only the entry item is visible; a successful admin check reverses this,
        // showing the logging row and the admin menu and hiding the entry item.
        adminSettingsMenu.setVisibility(View.GONE);
        View adminSettingsItem = findViewById(R.id.rl_admin_settings_item);
        adminSettingsItem.setVisibility(View.VISIBLE);
        adminSettingsItem.setClickable(true);
        adminSettingsItem.setOnClickListener(v -> {
            // A new dialog and callback are made on every click, so each attempt starts from a
            // fresh dialog.
            AdminSettingsDialog adminSettingsDialog = new AdminSettingsDialog();
            adminSettingsDialog.addGuiInterface(new AdminSettingsDialog.GuiInterface() {
                @Override
                public void onAccessAllowed() {
                    loggingMenu.setVisibility(View.VISIBLE);
                    adminSettingsMenu.setVisibility(View.VISIBLE);
                    adminSettingsItem.setVisibility(View.GONE);
                }

                @Override
                public void onAccessDenied() {
                    Toast.makeText(v.getContext(), R.string.wrong_admin_password, Toast.LENGTH_SHORT).show();
                }
            });
            adminSettingsDialog.show(supportFragmentManager, "");
        });
    }

    private void setAdminSettingsMenu() {
        CheckBox cbVerifyDataOnWis = findViewById(R.id.cb_verify_data_on_wis);
        // As with the other checkboxes, the initial state is set before the listener so the load
        // is not saved back.
        cbVerifyDataOnWis.setChecked(SettingsProvider.loadVerifyDataOnWis(this));
        cbVerifyDataOnWis.setOnCheckedChangeListener((buttonView, isChecked) ->
                SettingsProvider.saveVerifyDataOnWis(buttonView.getContext(), isChecked));
    }

    private void setVersionNumberTextView() {
        TextView tvVersionNumber = findViewById(R.id.tv_version_number);
        // The label is a fixed English string, not a string resource.
        tvVersionNumber.setText("Version number " + SystemInfoUtils.getAppVersion(this));
    }

    private void setLogViewerItem() {
        LinearLayout llLogViewer = findViewById(R.id.log_viewer);
        llLogViewer.setOnClickListener(v -> startActivity(new Intent(this, LogViewActivity.class)));
    }

    private void enableBluetooth(){
        // Both helpers go through the service's companion with this activity as the context.
        ChipCodesScanningService.Companion.enable(this);
    }

    private void disableBluetooth(){
        ChipCodesScanningService.Companion.disable(this);
    }

    private void showSearchBluetoothActivity(){
        Intent intent = new Intent(this, ExternalDevicesActivity.class);
        startActivity(intent);
    }
}

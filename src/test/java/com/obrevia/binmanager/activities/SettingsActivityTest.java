/*
 * Tests SettingsActivity against shared preferences, the external-device repository and the
 * scanning service's intents. The dialog tests open a dialog by clicking its row and idle the main
 * looper so the fragment transaction commits. They then find the dialog by tag, press its buttons,
 * idle again, and read the result back through SettingsProvider or the shadow application. The
 * admin test first registers and logs in, so that AdminPassProvider holds the company's password.
 * The helpers at the end find the dialogs, the password field and the toolbar icon's resource.
 */
package com.obrevia.binmanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.external_devices_screen.ExternalDevicesActivity;
import com.obrevia.binmanager.bluetooth.data.CBluetoothDevice;
import com.obrevia.binmanager.bluetooth.data.RfidReader;
import com.obrevia.binmanager.bluetooth.managers.ClassicBluetoothManager;
import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository;
import com.obrevia.binmanager.bluetooth.sealed_class.BluetoothConnectionState;
import com.obrevia.binmanager.bluetooth.services.ChipCodesScanningService;
import com.obrevia.binmanager.data.User;
import com.obrevia.binmanager.dialogs.AdminSettingsDialog;
import com.obrevia.binmanager.dialogs.ConnectivityDialogFragment;
import com.obrevia.binmanager.helpers.TimeManager;
import com.obrevia.binmanager.model.UserModel;
import com.obrevia.binmanager.rest.RestCommands;
import com.obrevia.binmanager.sharedPreferences.AdminPassProvider;
import com.obrevia.binmanager.sharedPreferences.RestUrlProvider;
import com.obrevia.binmanager.sharedPreferences.SettingsProvider;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The settings screen: connectivity mode, admin unlock, check boxes. */
public class SettingsActivityTest extends AppTest {

    /** LF_RFID: stored, scanning service enabled, saved reader forgotten, reader screen opened. */
    @Test
    public void savingLfRfidEnablesReaderScanning() throws Exception {
        // Starts from NONE so the dialog opens with rb_non checked and choosing LF_RFID is a real
        // change.
        SettingsProvider.saveConnectivityType(app, "NONE");
        ChipCodesScanningService.Companion.disable(app); // its start guard is process-wide; a test before may have set it
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ExternalDevicesRepository repository = settings.getExternalDevicesRepository();
        // saveDevice is a suspend function. runBlocking with the continuation lambda calls it from
        // Java and waits until the device is stored, so the later "forgotten" check starts from a
        // saved address.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                repository.saveDevice(new CBluetoothDevice("00:11:22:33:44:02", "LF reader", 1, false), c));
        // Drops the services started during activity setup, so getNextStartedService below returns
        // the one the save triggered.
        shadowOf(app).clearStartedServices();

        Dialog dialog = openConnectivity(settings);
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_non)).isChecked());
        dialog.findViewById(R.id.rb_rfid_lf).performClick();
        dialog.findViewById(R.id.btn_save).performClick();
        // Runs the main-thread work posted by the save, so the preference, the service intent and
        // the next activity all exist before the asserts.
        ShadowLooper.idleMainLooper();

        assertEquals("LF_RFID", SettingsProvider.loadConnectivityType(app));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ChipCodesScanningService.class.getName(), service.getComponent().getClassName());
        assertEquals(ChipCodesScanningService.ENABLE_ACTION, service.getAction());
        next(settings, ExternalDevicesActivity.class);
        // The saved device is forgotten asynchronously, so the test polls until the flow's first
        // emitted device has an empty address instead of reading it once.
        waitFor(() -> savedAddress(repository).isEmpty());
        assertEquals("", savedAddress(repository));
    }

    /** Leaving reader mode disables the service and the settings broadcast makes the toolbar drop the reader's state. */
    @Test
    public void savingNoneDisablesReaderAndToolbarHearsIt() {
        SettingsProvider.saveConnectivityType(app, "LF_RFID");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CBluetoothDevice device = new CBluetoothDevice("00:11:22:33:44:02", "LF reader", 1, false);
        ClassicBluetoothManager manager = new ClassicBluetoothManager(app, device);
        // Registers a reader and sets its manager to CONNECTED directly, so the toolbar shows the
        // "on" icon without a real Bluetooth link.
        settings.getExternalDevicesRepository().addExternalDevice(new RfidReader(manager, device));
        manager.changeDeviceState(BluetoothConnectionState.CONNECTED);
        // The state change reaches the toolbar through posted main-thread work; idling delivers it
        // before the icon is read.
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.action_bar_bluetooth_status_on, readerIcon(settings));

        Dialog dialog = openConnectivity(settings);
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_rfid_lf)).isChecked());
        dialog.findViewById(R.id.rb_non).performClick();
        dialog.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("NONE", SettingsProvider.loadConnectivityType(app));
        assertEquals(ChipCodesScanningService.DISABLE_ACTION, shadowOf(app).getNextStartedService().getAction());
        assertEquals(R.drawable.action_bar_bluetooth_status_unknown, readerIcon(settings));
    }

    /**
     * The login stores the company's admin password (SecurityPass) as the server sends it; an empty and a
     * wrong entry are refused with the code's message, the company's password shows the admin rows.
     */
    @Test
    public void adminRowsOpenOnlyWithTheCompanyPassword() throws Exception {
        // Registers with PIN 1234 so the base URL is set before the login call needs it.
        RestCommands.getServerUrl(app, "1234");
        waitFor(() -> RestUrlProvider.getBaseRestUrl() != null);
        User user = new User();
        user.setLogin("driver");
        user.setPassword("driver123");
        user.setLoginTime(TimeManager.getCurrentTimeStampString());
        UserModel.clearAndSave(user);
        String before = AdminPassProvider.load(app);
        // doAuth takes only the context, so the credentials it sends come from the user saved just
        // above.
        RestCommands.doAuth(app);
        // The test cannot know the server's password in advance, so it waits until the stored
        // value differs from the one read before login.
        waitFor(() -> !AdminPassProvider.load(app).equals(before));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View adminRows = settings.findViewById(R.id.rl_admin_settings_menu);
        // Both an empty entry and the registration PIN must be refused; each attempt must show the
        // message and leave the admin rows hidden.
        for (String wrong : new String[]{"", "1234"}) {
            enterAdminPassword(settings, wrong);
            assertEquals("Wrong admin password", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, adminRows.getVisibility());
        }
        enterAdminPassword(settings, "9999"); // the company's admin password in stubs/server/company.json
        assertEquals(View.VISIBLE, adminRows.getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_logging).getVisibility());
        // Once the admin rows are unlocked, the row that opens the password dialog is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.rl_admin_settings_item).getVisibility());
        // "verify data on server" off: Deployment by barcode saves its pairs offline (its own test)
        settings.findViewById(R.id.cb_verify_data_on_wis).performClick();
        // A single click stores false, so the box starts ticked on this screen.
        assertFalse(SettingsProvider.loadVerifyDataOnWis(app));
    }

    /** Camera light and logging are saved as soon as they are ticked. */
    @Test
    public void checkBoxesSaveAtOnce() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Reads the current values first so the test holds whichever way earlier tests left them;
        // each click must store the opposite value.
        boolean light = SettingsProvider.loadFlashLightSettings(app);
        boolean logging = SettingsProvider.loadLoggingSettings(app);
        ((CheckBox) settings.findViewById(R.id.cb_camera_light)).performClick();
        ((CheckBox) settings.findViewById(R.id.cb_enable_logging)).performClick();
        assertEquals(!light, SettingsProvider.loadFlashLightSettings(app));
        assertEquals(!logging, SettingsProvider.loadLoggingSettings(app));
        ((CheckBox) settings.findViewById(R.id.cb_enable_logging)).performClick();
        assertEquals(logging, SettingsProvider.loadLoggingSettings(app));
    }

    /**
     * The connectivity dialog is a framework DialogFragment added under its class name. The idle
     * lets the commit run so findFragmentByTag finds it.
     */
    private static Dialog openConnectivity(SettingsActivity settings) {
        settings.findViewById(R.id.rl_connectivity).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment fragment = (DialogFragment) settings.getFragmentManager()
                .findFragmentByTag(ConnectivityDialogFragment.class.getName());
        return fragment.getDialog();
    }

    private static void enterAdminPassword(SettingsActivity settings, String password) {
        settings.findViewById(R.id.rl_admin_settings_item).performClick();
        ShadowLooper.idleMainLooper();
        AdminSettingsDialog fragment = null;
        // Earlier attempts can leave AdminSettingsDialog instances in the list, so only ones still
        // added count, and the last of them wins.
        for (androidx.fragment.app.Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof AdminSettingsDialog && f.isAdded()) fragment = (AdminSettingsDialog) f;
        }
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        // The password field is not looked up by id, so the helper walks the dialog's decor view
        // and takes the first EditText it finds.
        EditText entry = findEditText(dialog.getWindow().getDecorView());
        entry.setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search: returns the view itself if it is an EditText, otherwise the first match
     * among its children in order, or null when the tree has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The drawable shadow records the resource the drawable was created from, so the icon is
     * compared by resource id rather than by its pixels.
     */
    private static int readerIcon(SettingsActivity settings) {
        ImageView icon = settings.findViewById(R.id.btn_bluetooth);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Blocks on the first value the current-device flow emits and returns its address.
     * InterruptedException is rethrown unchecked so the helper can be used inside waitFor lambdas.
     */
    private static String savedAddress(ExternalDevicesRepository repository) {
        try {
            return ((CBluetoothDevice) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                    FlowKt.first(repository.getCurrentExternalDevice(), c))).getAddress();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}

/*
 * Shows tasks on an osmdroid map and, in navigate mode, hands one customer's coordinates to an
 * external navigation app. onCreate reads the intent flag, opens a Realm and builds the overlay
 * buttons. It then loads either the single task matching the customer ID extra or every task, and
 * draws them. After that, location updates only move the user's marker. The Realm stays open until
 * onDestroy, and tasks are copied out of it before drawing. Tapping a task marker opens a dialog
 * with that task's contact details.
 */
package com.obrevia.binmanager.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.obrevia.binmanager.Constants;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository;
import com.obrevia.binmanager.data.Customer;
import com.obrevia.binmanager.data.NotSyncBinTask;
import com.obrevia.binmanager.data.Task;
import com.obrevia.binmanager.dialogs.GetNewLocationDialog;
import com.obrevia.binmanager.location.LocationManager;
import com.obrevia.binmanager.map.Map;
import com.obrevia.binmanager.model.TaskModel;
import com.obrevia.binmanager.ui_elements.Toolbar;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class MapsActivity extends Hilt_MapsActivity {

    @Inject
    ExternalDevicesRepository externalDevicesRepository;

    /**
     * Opened in initializeFields and closed only in onDestroy. setupMap reads through it, so it
     * must be open before setupMap runs.
     */
    private Realm realm;
    private Map map;
    /**
     * Set only in navigate mode. The navigation button reads its coordinates, and that button is
     * added only in the same mode.
     */
    private Task task;
    /**
     * Read from the NAVIGATE_TO_CUSTOMER extra, defaulting to false. It decides both which tasks
     * load and whether the navigate button is added.
     */
    private boolean isNavigateToCustomer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_osm_map);

        // The order matters. initializeFields sets the flag and the Realm that setupMap reads.
        // requestLocation runs after setupMap, so map is assigned before any update reaches
        // handleLocationUpdate.
        initializeFields();
        setupMap();
        requestLocation();
    }

    private void initializeFields() {
        isNavigateToCustomer = getIntent().getBooleanExtra(Constants.NAVIGATE_TO_CUSTOMER, false);
        realm = Realm.getDefaultInstance();
        // This runs after the flag is read, because the navigate button depends on it. The zoom
        // listeners look up map only when clicked, so map does not have to exist yet.
        setUiElements();
        RelativeLayout mGoogleSearchLayout = findViewById(R.id.rl_google_search);
        // The shared layout's address search bar is hidden, because this screen offers no search.
        mGoogleSearchLayout.setVisibility(View.GONE);
    }

    private void setupMap() {
        List<Task> taskList;

        // In navigate mode, the TASK extra is passed as a customer ID to
        // TaskModel.getByCustomerID, and the match is copied and wrapped in a one-item list.
        // Otherwise every task from TaskModel.load is copied.
        if (isNavigateToCustomer) {
            task = realm.copyFromRealm(TaskModel.getByCustomerID(realm, getIntent().getStringExtra(Constants.TASK)));
            taskList = new ArrayList<>();
            taskList.add(task);
        } else {
            taskList = realm.copyFromRealm(TaskModel.load(realm));
        }

        initializeMap(taskList);
    }

    private void initializeMap(List<Task> taskList) {
        MapView openStreetMapView = findViewById(R.id.mapView);
        map = new Map(this, openStreetMapView);
        map.init(true);
        map.drawTask(taskList);
        // Only task taps do anything here; customer-marker taps are ignored on this screen.
        map.addGuiInterface(new Map.GuiInterface() {
            @Override
            public void onShowTaskDetails(Task task) {
                showTaskAlertDialog(task);
            }

            @Override
            public void onShowCustomerDetails(Customer customer) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm opened in initializeFields. The tasks handed to the map were copies
        // made with copyFromRealm, so they are detached from this Realm.
        realm.close();
        super.onDestroy();
    }

    @Override
    public void handleLocationUpdate(final Location location, NotSyncBinTask currentTask) {
        // Each valid fix moves the user's position on the map; only the location argument is read.
        map.setLocation(new GeoPoint(location));
    }

    @Override
    public void onInvalidLocationReceived(Location location, NotSyncBinTask currentTask) {
        // After the base handling runs, a dialog that cannot be cancelled offers two choices. The
        // user can request a fresh location, which calls requestLocation again, or close this
        // screen.
        super.onInvalidLocationReceived(location, currentTask);
        GetNewLocationDialog getNewLocationDialog = new GetNewLocationDialog();
        getNewLocationDialog.setCancelable(false);
        getNewLocationDialog.addGuiInterface(new GetNewLocationDialog.GuiInterface() {
            @Override
            public void onGetNewLocation() {
                requestLocation();
            }

            @Override
            public void onClose() {
                finish();
            }
        });
        getNewLocationDialog.show(getSupportFragmentManager(), "GetNewLocationDialog");
    }


    private void setUiElements() {
        startActionBar(Toolbar.ALTERNATIVE_MODE);
        setupBackButton(v -> finish());
        // Both zoom listeners resolve map at click time and go through its MapView controller.
        setupZoomInButton(v -> map.getMapView().getController().zoomIn());
        setupZoomOutButton(v -> map.getMapView().getController().zoomOut());

        // Only navigate mode gets a navigate button, which keeps task non-null whenever
        // handleNavigationButtonClick can run.
        if (isNavigateToCustomer) {
            setupNavigateButton(v -> handleNavigationButtonClick());
        }
    }

    // Helper Methods
    private void setupBackButton(View.OnClickListener listener) {
        RelativeLayout bodyLayout = findViewById(R.id.mapBody);
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bodyLayout.addView(setButtonText(getString(R.string.back_button)), btnLayoutParams);

        TextView backButtonText = setButtonText(getString(R.string.back_button));
        bodyLayout.addView(backButtonText, btnLayoutParams);
        backButtonText.setOnClickListener(listener);
    }

    private void setupZoomInButton(View.OnClickListener listener) {
        RelativeLayout bodyLayout = findViewById(R.id.mapBody);
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Zoom-in sits to the right of the fl_center view and zoom-out to its left, both pinned to
        // the bottom edge.
        btnLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.fl_center);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        TextView zoomInText = setButtonText(getString(R.string.zoom_in));
        bodyLayout.addView(zoomInText, btnLayoutParams);
        zoomInText.setOnClickListener(listener);
    }

    private void setupZoomOutButton(View.OnClickListener listener) {
        RelativeLayout bodyLayout = findViewById(R.id.mapBody);
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.fl_center);
        TextView zoomOutText = setButtonText(getString(R.string.zoom_out));
        bodyLayout.addView(zoomOutText, btnLayoutParams);
        zoomOutText.setOnClickListener(listener);
    }

    private void setupNavigateButton(View.OnClickListener listener) {
        RelativeLayout bodyLayout = findViewById(R.id.mapBody);
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        TextView navigateButtonText = setButtonText(getString(R.string.navigation));
        bodyLayout.addView(navigateButtonText, btnLayoutParams);
        navigateButtonText.setOnClickListener(listener);
    }

    /**
     * Builds a styled label that acts as a button. The later setTextSize call with
     * COMPLEX_UNIT_DIP replaces the first one, so the final text size is 15 dp.
     */
    private TextView setButtonText(String text) {
        TextView textView = new TextView(getApplicationContext());
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(25);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.map_button_back_view_background, null));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        return textView;
    }

    /**
     * If Google Maps is installed, this navigates to the task loaded in setupMap. If it is
     * missing, a dialog that cannot be cancelled offers only an Install button.
     */
    private void handleNavigationButtonClick() {
        if (isGoogleMapsInstalled()) {
            loadNavigationView(task.getLat(), task.getLng());
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Install Google Maps");
            builder.setCancelable(false);
            builder.setPositiveButton("Install", getGoogleMapsListener());
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * The message lists the phone number and both address lines, each separated by the platform
     * line separator. Ok, back and tapping outside all dismiss the dialog.
     */
    private void showTaskAlertDialog(Task task) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(task.getCustomerName());
        builder.setMessage("Phone: " + task.getPhone() + System.lineSeparator()
                + "Address1: " + task.getAddress1() + System.lineSeparator()
                + "Address2: " + task.getAddress2());
        builder.setCancelable(true);

        builder.setNegativeButton("Ok", (dialogInterface, i) -> dialogInterface.cancel());

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Checks whether the package is present. getApplicationInfo throws NameNotFoundException when
     * it is absent, and that becomes false.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the store listing for the maps package through a market: URI, then finishes this
     * activity.
     */
    public DialogInterface.OnClickListener getGoogleMapsListener() {
        return (dialog, which) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.google.android.apps.maps"));
            startActivity(intent);
            finish();
        };
    }

    /**
     * The coordinate strings go into the URI unchanged: "51.5" and "-0.12" give
     * google.navigation:q=51.5,-0.12. setPackage limits handling to the maps app. If no activity
     * matches, a short toast is shown instead of the activity crashing.
     */
    public void loadNavigationView(String latitude, String longitude) {
        try {
            Uri mapIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Google Maps not found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request code is handled here. Permission counts as granted when the
        // result array is non-empty and its first two entries are granted, and then location is
        // requested again. Any other outcome goes to onPermissionDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == LocationManager.LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
            } else {
                onPermissionDenied();
            }
        }
    }
}

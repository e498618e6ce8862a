/*
 * Lets the user type an address, geocodes it with the platform Geocoder, marks the first match on
 * an osmdroid map as a customer, and starts external navigation to it. onCreate builds the overlay
 * buttons, sets up the map and its task-detail callback, requests location and wires up the search
 * button. The customer field is shared between the search listener, which sets it, and the
 * navigation button, which reads it. Until a search succeeds, the navigation button shows an
 * unknown-customer message instead of navigating.
 */
package com.obrevia.binmanager.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository;
import com.obrevia.binmanager.data.Customer;
import com.obrevia.binmanager.data.NotSyncBinTask;
import com.obrevia.binmanager.data.Task;
import com.obrevia.binmanager.map.Map;
import com.obrevia.binmanager.ui_elements.Toolbar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class NavigateToCustomerActivity extends Hilt_NavigateToCustomerActivity {

    @Inject
    ExternalDevicesRepository externalDevicesRepository;

    public static final String CUSTOMER_ID_EXTRAS = "CUSTOMER_ID_EXTRAS";

    /**
     * Assigned in onCreate. The zoom listeners and handleLocationUpdate read it later.
     */
    private Map map;
    /**
     * Null until a search succeeds, and the navigation button checks for null before using it.
     * Each successful search replaces it with a new Customer that holds only coordinates.
     */
    private Customer customer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_osm_map);

        // The buttons are added before map exists. Their listeners read map and customer only when
        // clicked.
        setUiElements();
        MapView openStreetMapView = findViewById(R.id.mapView);
        map = new Map(this, openStreetMapView);
        map.init(true);
        // Customer-marker taps are ignored; task taps open the details dialog.
        map.addGuiInterface(new Map.GuiInterface() {
            @Override
            public void onShowTaskDetails(Task task) {
                showTaskAlertDialog(task);
            }

            @Override
            public void onShowCustomerDetails(Customer customer) {

            }
        });
        // Called after map is assigned, so handleLocationUpdate has a map to move.
        requestLocation();

        final EditText mAddressEditText = findViewById(R.id.et_address);
        ImageButton mSearchButton = findViewById(R.id.btn_search);
        mSearchButton.setOnClickListener((v) -> {
            // The keyboard is hidden on every tap, whether or not the field is empty.
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // Empty input is rejected with a toast, and no geocoding call is made.
            if (TextUtils.isEmpty(mAddressEditText.getText().toString())) {
                Toast.makeText(v.getContext(),
                        "Please enter address",
                        Toast.LENGTH_LONG).show();
            } else {
                Geocoder geoCoder = new Geocoder(v.getContext());
                List<Address> addressList;
                try {
                    String location = mAddressEditText.getText().toString();
                    // At most one result is requested. An empty list makes get(0) throw, and that,
                    // like a geocoder IOException, is caught below and shown as the "Address not
                    // found" toast.
                    addressList = geoCoder.getFromLocationName(location, 1);
                    // A fresh Customer for each address found replaces the previous target, so
                    // navigation uses the latest address found; a failed search keeps the last one.
                    Address found = addressList.get(0);
                    customer = new Customer();
                    // Coordinates are stored as strings: a latitude of 51.5 becomes "51.5", which
                    // loadNavigationView later puts into the URI unchanged.
                    customer.setLatitude(String.valueOf(found.getLatitude()));
                    customer.setLongitude(String.valueOf(found.getLongitude()));

                    List<Customer> customerList = new ArrayList<>();
                    customerList.add(customer);
                    // drawCustomer receives a one-item list holding only the new target.
                    map.drawCustomer(customerList);
                } catch (Exception e) {
                    Toast.makeText(v.getContext(), "Address not found", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // This only delegates, because this screen opens no Realm of its own.
        super.onDestroy();
    }

    @Override
    public void handleLocationUpdate(final Location location, NotSyncBinTask currentTask) {
        // Each valid fix moves the user's position marker on the map.
        map.setLocation(new GeoPoint(location));
    }

    private void setUiElements() {
        // The toolbar is set up first, in alternative mode. Then come the four bottom buttons:
        // back at the left, navigation at the right, and zoom-out and zoom-in on either side of
        // fl_center.
        startActionBar(Toolbar.ALTERNATIVE_MODE);
        setupBackButton();
        setupNavigationButton();
        setupZoomOutButton();
        setupZoomInButton();
    }

    /**
     * Same details dialog as on the tasks map: phone and two address lines, dismissed with Ok,
     * back or an outside tap.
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
     * Label used as a button. The dip setTextSize call runs last, so the final text size is 15 dp.
     * It sits at the bottom, to the left of fl_center, and zooms the map out through its
     * controller.
     */
    private void setupZoomOutButton() {
        RelativeLayout bodyLayout = findViewById(R.id.mapBody);
        TextView zoomOutText = new TextView(getApplicationContext());
        zoomOutText.setText(getString(R.string.zoom_out));
        zoomOutText.setTextColor(Color.BLACK);
        zoomOutText.setTextSize(25);
        zoomOutText.setGravity(Gravity.CENTER_VERTICAL);
        zoomOutText.setGravity(Gravity.CENTER_HORIZONTAL);
        zoomOutText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.map_button_back_view_background, null));
        zoomOutText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParams.addRule(RelativeLayout.LEFT_OF, R.id.fl_center);
        bodyLayout.addView(zoomOutText, relativeParams);
        zoomOutText.setOnClickListener(v -> map.getMapView().getController().zoomOut());
    }

    /**
     * Mirrors the zoom-out button, but is placed to the right of fl_center and calls zoomIn on the
     * map's controller.
     */
    private void setupZoomInButton() {
        RelativeLayout bodyLayout = findViewById(R.id.mapBody);
        TextView zoomInText = new TextView(getApplicationContext());
        zoomInText.setText(getString(R.string.zoom_in));
        zoomInText.setTextColor(Color.BLACK);
        zoomInText.setTextSize(25);
        zoomInText.setGravity(Gravity.CENTER_VERTICAL);
        zoomInText.setGravity(Gravity.CENTER_HORIZONTAL);
        zoomInText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.map_button_back_view_background, null));
        zoomInText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.RIGHT_OF, R.id.fl_center);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bodyLayout.addView(zoomInText, relativeParams);
        zoomInText.setOnClickListener(v -> map.getMapView().getController().zoomIn());
    }

    /**
     * Label pinned to the bottom-left corner that finishes the activity when tapped.
     */
    private void setupBackButton() {
        RelativeLayout bodyLayout = findViewById(R.id.mapBody);
        TextView backText = new TextView(getApplicationContext());
        backText.setText(getString(R.string.back_button));
        backText.setTextColor(Color.BLACK);
        backText.setTextSize(25);
        backText.setGravity(Gravity.CENTER_VERTICAL);
        backText.setGravity(Gravity.CENTER_HORIZONTAL);
        backText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.map_button_back_view_background, null));
        backText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bodyLayout.addView(backText, relativeParams);
        backText.setOnClickListener(v -> finish());
    }

    /**
     * Label pinned to the bottom-right corner whose click has three outcomes. It navigates when
     * Google Maps is installed and a search has set customer. It shows the unknown-customer toast
     * when no search has succeeded. It offers installation when the app is missing.
     */
    private void setupNavigationButton() {
        RelativeLayout bodyLayout = findViewById(R.id.mapBody);
        TextView navigationText = new TextView(getApplicationContext());
        navigationText.setText(getString(R.string.navigation));
        navigationText.setTextColor(Color.BLACK);
        navigationText.setTextSize(25);
        navigationText.setGravity(Gravity.CENTER_VERTICAL);
        navigationText.setGravity(Gravity.CENTER_HORIZONTAL);
        navigationText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.map_button_back_view_background, null));
        navigationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bodyLayout.addView(navigationText, relativeParams);
        navigationText.setOnClickListener(v -> {
            if (isGoogleMapsInstalled()) {
                if (customer != null) {
                    loadNavigationView(customer.getLatitude(), customer.getLongitude());
                } else {
                    Toast.makeText(v.getContext(),
                            getString(R.string.unknown_customer),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                // Cannot be cancelled, so its only button, Install, is the way out, and it leaves
                // this screen through getGoogleMapsListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Install Google Maps");
                builder.setCancelable(false);
                builder.setPositiveButton("Install", getGoogleMapsListener());
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * getApplicationInfo throws NameNotFoundException for an absent package, and that becomes
     * false.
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
     * Opens the store page for the maps package through a market: URI, then finishes this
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
     * The coordinates go into the URI as given: "40.7" and "-74.0" give
     * google.navigation:q=40.7,-74.0. setPackage limits handling to the maps app, and a missing
     * handler shows a toast instead of the activity crashing.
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
}

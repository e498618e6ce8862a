/*
 * Shows one task's location on an osmdroid map, with zoom, back and navigation buttons along the
 * bottom edge. onCreate builds the buttons, opens a Realm instance, loads the task, draws it and
 * centres the map. The Realm instance lives until onDestroy closes it. The task is kept as a
 * detached copy, so its fields can be read later by the navigation button and the details dialog.
 * Tapping a task marker opens a dialog with its phone number and addresses. The navigation button
 * passes the task's coordinates to Google Maps, or offers to install the app when it is missing.
 */
package com.obrevia.binmanager.activities;

import android.app.AlertDialog;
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

import androidx.annotation.Nullable;

import com.obrevia.binmanager.Constants;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository;
import com.obrevia.binmanager.data.Customer;
import com.obrevia.binmanager.data.Task;
import com.obrevia.binmanager.map.Map;
import com.obrevia.binmanager.model.TaskModel;
import com.obrevia.binmanager.services.GpsLocationService;
import com.obrevia.binmanager.ui_elements.Toolbar;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.osmdroid.util.GeoPoint;

public class CustomerLocation extends Hilt_CustomerLocation {

	private Map map;
	private Realm realm;
	private Task task;

	@Inject
	ExternalDevicesRepository externalDevicesRepository;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_osm_map);
		setUiElements();
		realm = Realm.getDefaultInstance();
        findViewById(R.id.rl_google_search).setVisibility(View.GONE);

        // The extra stored under Constants.TASK is used as a customer ID for the lookup.
        // copyFromRealm returns an unmanaged object, so reading task later does not depend on this
        // Realm instance staying open.
        task = realm.copyFromRealm(TaskModel.getByCustomerID(realm, getIntent().getStringExtra(Constants.TASK)));

		// drawTask takes a list, so the single task is wrapped in a one-element list.
		List<Task> tasks = new ArrayList<>();
		tasks.add(task);

		map = new Map(this, findViewById(R.id.mapView));
		map.init(true);
		map.drawTask(tasks);

		// Only task-marker taps do anything here; the customer-details callback is left empty.
		map.addGuiInterface(new Map.GuiInterface() {
			@Override
			public void onShowTaskDetails(Task task) {
				showTaskAlertDialog(task);
			}

			@Override
			public void onShowCustomerDetails(Customer customer) {

			}
		});

        // The map centres on the device's last GPS fix when one exists, and otherwise on the task
        // itself. The task's lat and lng are strings parsed with Double.parseDouble, so "51.5" and
        // "-0.12" give GeoPoint(51.5, -0.12). A non-numeric string throws NumberFormatException,
        // and a null string throws NullPointerException.
        if (GpsLocationService.Companion.getLastKnownLocation() != null) {
            Location location = GpsLocationService.Companion.getLastKnownLocation();
            map.setLocation(new GeoPoint(location.getLatitude(), location.getLongitude()));
        } else {
            map.setLocation(new GeoPoint(Double.parseDouble(task.getLat()), Double.parseDouble(task.getLng())));
        }
	}

	@Override
	protected void onDestroy() {
		// The Realm instance opened in onCreate is released here, before the framework tears down
		// the activity.
		realm.close();
		super.onDestroy();
	}

	/**
	 * This runs before map and task are assigned in onCreate. That works because the click
	 * handlers only read those fields when tapped, after onCreate has finished.
	 */
	private void setUiElements() {
		startActionBar(Toolbar.ALTERNATIVE_MODE);

        setupZoomOutButton();
        setupZoomInButton();
        setupBackButton();
        setupNavigationButton();
	}

	/**
	 * The three fields go on separate lines, joined with the platform line separator. The dialog
	 * can be dismissed by tapping outside it or with its single Ok button.
	 */
	private void showTaskAlertDialog(final Task task) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(task.getCustomerName());
		builder.setMessage(
				"Phone: " + task.getPhone() + System.getProperty("line.separator") +
				"Address1: " + task.getAddress1() + System.getProperty("line.separator") +
				"Address2: " + task.getAddress2());
		builder.setCancelable(true);

		builder.setNegativeButton("Ok",
				(dialog, id) -> {
					dialog.cancel();
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Adds a text button to the mapBody layout, placed at the bottom edge just left of the
	 * fl_center view. The zoom-in button sits just right of fl_center, the back button at the
	 * bottom left and the navigation button at the bottom right.
	 */
	private void setupZoomOutButton() {
		RelativeLayout bodyLayout = findViewById(R.id.mapBody);

		TextView zoomOutText = new TextView(getApplicationContext());
		zoomOutText.setText(getString(R.string.zoom_out));
		zoomOutText.setTextColor(Color.BLACK);
		zoomOutText.setTextSize(25);
		zoomOutText.setGravity(Gravity.CENTER_VERTICAL);
		zoomOutText.setGravity(Gravity.CENTER_HORIZONTAL);

		zoomOutText.setBackgroundDrawable(getResources().getDrawable(R.drawable.map_button_back_view_background));
		zoomOutText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.LEFT_OF, R.id.fl_center);
		bodyLayout.addView(zoomOutText, params);
		// Each tap zooms the osmdroid map out by one level through its controller.
		zoomOutText.setOnClickListener(view -> map.getMapView().getController().zoomOut());
	}

	private void setupZoomInButton() {
		RelativeLayout bodyLayout = findViewById(R.id.mapBody);

		TextView zoomInText = new TextView(getApplicationContext());
		zoomInText.setText(getString(R.string.zoom_in));
		zoomInText.setTextColor(Color.BLACK);
		zoomInText.setTextSize(25);
		zoomInText.setGravity(Gravity.CENTER_VERTICAL);
		zoomInText.setGravity(Gravity.CENTER_HORIZONTAL);

		zoomInText.setBackgroundDrawable(getResources().getDrawable(R.drawable.map_button_back_view_background));
		zoomInText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.RIGHT_OF, R.id.fl_center);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		bodyLayout.addView(zoomInText, params);
		// Each tap zooms the osmdroid map in by one level.
		zoomInText.setOnClickListener(view -> map.getMapView().getController().zoomIn());
	}

	private void setupBackButton() {
		RelativeLayout bodyLayout = findViewById(R.id.mapBody);

		TextView backText = new TextView(getApplicationContext());
		backText.setText(getString(R.string.back_button));
		backText.setTextColor(Color.BLACK);
		backText.setTextSize(25);
		backText.setGravity(Gravity.CENTER_VERTICAL);
		backText.setGravity(Gravity.CENTER_HORIZONTAL);

		backText.setBackgroundDrawable(getResources().getDrawable(R.drawable.map_button_back_view_background));
		backText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bodyLayout.addView(backText, params);
		// Closes this screen and returns to the previous activity.
		backText.setOnClickListener(view -> finish());
	}

	private void setupNavigationButton() {
		RelativeLayout bodyLayout = findViewById(R.id.mapBody);

		TextView navigationText = new TextView(getApplicationContext());
		navigationText.setText(getString(R.string.navigation));
		navigationText.setTextColor(Color.BLACK);
		navigationText.setTextSize(25);
		navigationText.setGravity(Gravity.CENTER_VERTICAL);
		navigationText.setGravity(Gravity.CENTER_HORIZONTAL);

		navigationText.setBackgroundDrawable(getResources().getDrawable(R.drawable.map_button_back_view_background));
		navigationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bodyLayout.addView(navigationText, params);
		// The task's coordinates are read only at tap time, from the copy loaded in onCreate.
		navigationText.setOnClickListener(view -> {
			if (isGoogleMapsInstalled()) {
				loadNavigationView(task.getLat(), task.getLng());
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(CustomerLocation.this);
				alertDialog.setMessage("Install Google Maps");
				// The dialog cannot be dismissed; its only button leads to the store and closes
				// this screen.
				alertDialog.setCancelable(false);
				alertDialog.setPositiveButton("Install", getGoogleMapsListener());

				AlertDialog alert = alertDialog.create();
				alert.show();
			}
		});
	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the package is not installed, and that
	 * exception is treated as the "not installed" answer.
	 */
	public boolean isGoogleMapsInstalled() {
		try {
			getPackageManager().getApplicationInfo(
					"com.google.android.apps.maps", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public DialogInterface.OnClickListener getGoogleMapsListener() {
		return (dialog, which) -> {
			// The market: URI opens the app's store listing. finish then closes the map screen, so
			// the user does not come back to a navigation button that still cannot work.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps")));
			finish();
		};
	}

	public void loadNavigationView(String lat, String lng) {
		// The coordinate strings are joined as they are, so lat "51.5" and lng "-0.12" give
		// "google.navigation:q=51.5,-0.12". setPackage sends the intent straight to Google Maps,
		// so no app chooser is shown.
		Uri gmmIntentUri = Uri.parse("google.navigation:q=" + lat + "," + lng);
		Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
		mapIntent.setPackage("com.google.android.apps.maps");
		startActivity(mapIntent);
	}
}

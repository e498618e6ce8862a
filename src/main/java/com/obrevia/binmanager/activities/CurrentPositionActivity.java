package com.obrevia.binmanager.activities;

import android.content.Intent;
import android.os.Bundle;

import com.obrevia.binmanager.BaseActivity;
import com.obrevia.binmanager.Constants;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.map.Map;
import com.obrevia.binmanager.ui_elements.Toolbar;

import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Marker;

/**
 * Shows the given point on the map; a tap moves the marker, and "Set position" returns the
 * marker's position with the bin task id (extras binTaskId, latitude, longitude) and RESULT_OK.
 */
public class CurrentPositionActivity extends BaseActivity {

    private Marker marker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_position);
        startActionBar(Toolbar.ALTERNATIVE_MODE);

        GeoPoint point = new GeoPoint(getIntent().getDoubleExtra(Constants.BT_LAT, 0),
                getIntent().getDoubleExtra(Constants.BT_LNG, 0));
        MapView mapView = findViewById(R.id.mapView);
        Map map = new Map(this, mapView);
        map.init(false);

        marker = new Marker(mapView);
        marker.setPosition(point);
        mapView.getOverlays().add(marker);
        mapView.getOverlays().add(new MapEventsOverlay(new MapEventsReceiver() {
            @Override
            public boolean singleTapConfirmedHelper(GeoPoint tappedPoint) {
                marker.setPosition(tappedPoint);
                mapView.invalidate();
                return true;
            }

            @Override
            public boolean longPressHelper(GeoPoint tappedPoint) {
                return false;
            }
        }));
        mapView.getController().setCenter(point);

        findViewById(R.id.btn_set_position).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra(Constants.BIN_ID, getIntent().getIntExtra(Constants.BIN_ID, 0));
            data.putExtra(Constants.BT_LAT, marker.getPosition().getLatitude());
            data.putExtra(Constants.BT_LNG, marker.getPosition().getLongitude());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}

/*
 * Wraps an osmdroid MapView. init configures it for online MAPNIK tiles and multi-touch zoom,
 * builds the task and customer overlay wrappers, and can add a GPS location overlay. drawTask and
 * drawCustomer replace the pins shown, and a single tap on a pin is forwarded through the
 * GuiInterface given to addGuiInterface. init must run before either draw method, because the
 * overlay fields are only created there.
 */
package com.obrevia.binmanager.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.StrictMode;
import android.preference.PreferenceManager;

import androidx.core.content.res.ResourcesCompat;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.Customer;
import com.obrevia.binmanager.data.Task;
import com.obrevia.binmanager.map.Overlay.CustomerOverlay;
import com.obrevia.binmanager.map.Overlay.TaskOverlay;

import java.util.List;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

public class Map {

    private final MapView mapView;

    private final Context context;

    /**
     * Must be set before any pin is tapped, because the overlay callbacks call it without a null
     * check.
     */
    private GuiInterface guiInterface;

    public void addGuiInterface(GuiInterface gui) {
        guiInterface = gui;
    }

    private TaskOverlay taskOverlay;

    private CustomerOverlay customerOverlay;

    public static final double DEFAULT_ZOOM_LEVEL = 17;

    public Map(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
    }

    public void init(boolean setMyLocationOverlay) {

        //permit all operations on the current thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        //load/initialize the osmdroid configuration
        Configuration.getInstance().load(context, PreferenceManager.getDefaultSharedPreferences(context));
        mapView.getController().setZoom(DEFAULT_ZOOM_LEVEL);

        mapView.setMultiTouchControls(true);

        mapView.setKeepScreenOn(true);

        mapView.setTileSource(TileSourceFactory.MAPNIK);
        mapView.setUseDataConnection(true);//lets the mapView load online tiles using network connection

        //disable on screen zoom control
        mapView.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER);

        //set overlays

        setTaskOverlay();
        // Like the task overlay above, this only builds the wrapper; no pins reach the map until
        // the first draw call.
        setCustomerOverlay();
        if (setMyLocationOverlay) {
            setMyLocationOverlay();
        }

    }

    private void setMyLocationOverlay() {
        GpsMyLocationProvider gpsMyLocationProvider = new GpsMyLocationProvider(context);
        // Registers GPS as a location source, so fixes come from the device's GPS provider.
        gpsMyLocationProvider.addLocationSource(LocationManager.GPS_PROVIDER);

        MyLocationNewOverlay myLocationoverlay = new MyLocationNewOverlay(gpsMyLocationProvider, mapView);

        // Both casts require the resources to decode to BitmapDrawable. The first bitmap goes to
        // the overlay as its person icon and the second as its direction arrow.
        Bitmap arrow = ((BitmapDrawable) ResourcesCompat.getDrawable(mapView.getContext().getResources(),
                R.drawable.person, null)).getBitmap();
        Bitmap arrowShadow = ((BitmapDrawable) ResourcesCompat.getDrawable(mapView.getContext().getResources(),
                R.mipmap.temp_osmdroid_twotone_navigation_black_48, null)).getBitmap();
        myLocationoverlay.setDirectionArrow(arrow, arrowShadow);

        // Starts listening for location fixes; adding the overlay afterwards makes it draw on the
        // map.
        myLocationoverlay.enableMyLocation();

        mapView.getOverlayManager().add(myLocationoverlay);
    }

    private void setTaskOverlay() {
        taskOverlay = new TaskOverlay(context, mapView) {
            @Override
            public void onShowTaskDetails(Task task) {
                // Forwards the tapped task to the GUI listener.
                guiInterface.onShowTaskDetails(task);
            }
        };
    }

    private void setCustomerOverlay() {
        customerOverlay = new CustomerOverlay(context, mapView) {
            @Override
            public void onShowCustomerDetails(Customer customer) {
                guiInterface.onShowCustomerDetails(customer);
            }
        };
    }

    public void drawTask(List<Task> tasks) {
        // clear removes the previous overlay before draw adds a new one, so repeated calls replace
        // pins instead of stacking them.
        taskOverlay.clear();
        taskOverlay.draw(tasks);
    }

    public void drawCustomer(List<Customer> customers) {
        customerOverlay.clear();
        customerOverlay.draw(customers);
    }

    public void setLocation(GeoPoint geoPoint) {
        // animateTo pans to the point instead of jumping there.
        mapView.getController().animateTo(geoPoint);
    }

    public void setOrientation(float orientation) {
        // Subtracts the heading from 360. For example, an orientation of 90 sets the map
        // orientation to 270, and 0 gives 360.
        mapView.setMapOrientation(360 - orientation);
    }


    public MapView getMapView() {
        return mapView;
    }

    /**
     * Receives single taps on task pins and customer pins.
     */
    public interface GuiInterface {
        void onShowTaskDetails(Task task);

        void onShowCustomerDetails(Customer customer);
    }
}

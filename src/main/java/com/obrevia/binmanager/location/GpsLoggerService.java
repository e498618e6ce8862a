/*
 * Runs as a started service that collects location fixes from Google Play services' fused provider
 * and broadcasts each one inside the app. onCreate builds a high-accuracy request and a client,
 * and registers a listener on the raw GPS provider. onStartCommand connects the client,
 * onConnected subscribes this service to fused updates, and onLocationChanged stores each non-null
 * fix in the static currentLocation and sends it through LocalBroadcastManager. onDestroy removes
 * both registrations and disconnects the client.
 */
package com.obrevia.binmanager.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.obrevia.binmanager.utilities.log_system.Log;

/**
 * Service which track current location from GPS sensors
 */
public class GpsLoggerService extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener
{
    /**
    * Constants
    */
    private static final long FASTEST_INTERVAL = 2000;
    /**
     * Intervals in milliseconds: fused fixes are requested every 10 s but accepted as often as
     * every 2 s when available.
     */
    private static final long UPDATE_INTERVAL = 10000;
    /**
     * Fixes are sent through LocalBroadcastManager, so receivers must register there for this
     * action to get them.
     */
    public static final String BROADCAST_ACTION = "com.obrevia.binmanager.location.GpsLoggerService";
    public static final String BROADCAST_EXTRAS = "BROADCAST_EXTRAS";
    /**
     * Thresholds for the GPS provider: an update at most every 800 ms and only after a move of at
     * least 1 m.
     */
    private static final long MIN_TIME_MILLISECONDS = 800;
    private static final long MIN_DISTANCE_METERS = 1;
    /**
     * Variables
     */
    private GoogleApiClient googleApiClient;
    /**
     * Last fix shared with other classes; null until the first fix arrives and not cleared when
     * the service stops.
     */
    public static Location currentLocation;
    private LocationRequest locationRequest;
    private LocationManager locationManager;
    private android.location.LocationListener gpsListener;

    /**
     * Check if Gps is enable
     * @param context
     * @return gps status
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Reports only whether the GPS provider is enabled in settings, not whether this service
        // is running.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void start(Context context){
        // Repeated calls deliver onStartCommand again to the running instance instead of creating
        // a new one.
        context.startService(new Intent(context, GpsLoggerService.class));
    }

    public static void stop(Context context){
        context.stopService(new Intent(context, GpsLoggerService.class));
    }

    public GpsLoggerService() {
    }

    /**
     * Set location request, Which contain location conditions such as fastest interval,update interval etc
     * Create googleApiClient for the location services API
     * Prepare location manager and set condition for it
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("onCreate: Gps logger service started");

        locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setSpeedRequired(true);
        criteria.setBearingRequired(true);
        // The criteria only feed this getBestProvider call; the updates below are requested from
        // GPS_PROVIDER directly.
        locationManager.getBestProvider(criteria, true);
        // The listener is kept in gpsListener so onDestroy can remove the same instance.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MILLISECONDS, MIN_DISTANCE_METERS,
                gpsListener = new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }
                });
    }

    /**
     * Connect googleApiClient to allow service position.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The client connects only when not already connected, so repeated start commands do not
        // reconnect it.
        if (googleApiClient != null && !googleApiClient.isConnected()){
            googleApiClient.connect();
        }
        // START_STICKY asks the system to recreate the service after killing it; the intent, which
        // may then be null, is not read here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Fused updates can be requested only on a connected client, so the subscription happens
        // here, with this service as the listener.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Failures are only logged; fused updates stay off until a later start command connects
        // the client again.
        Log.e("onConnectionFailed: Google play services connection failed with follow ConnectionResult = " + connectionResult.getErrorMessage());
    }

    /**
     * Send broadcast when Google play services detect new location
     * @param location
     */
    @Override
    public void onLocationChanged(Location location) {
        // Null fixes are skipped, so currentLocation keeps the last valid one.
        if (location != null){
            currentLocation = location;
            // Location is Parcelable, so it travels as an intent extra under BROADCAST_EXTRAS.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BROADCAST_ACTION).putExtra(BROADCAST_EXTRAS,location));
        }
    }

    /**
     * When service is stopped, GPS and fused location updates are removed and the client is
     * disconnected
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("onDestroy: GpsLoggerService destroyed");
        // Removes the raw GPS listener registered in onCreate.
        locationManager.removeUpdates(gpsListener);
        // Fused updates exist only on a connected client; removing them otherwise throws.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
        if(googleApiClient != null){
            googleApiClient.disconnect();
            googleApiClient = null;
        }
    }
}

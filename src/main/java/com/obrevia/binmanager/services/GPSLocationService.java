/*
 * Listens for location fixes from both the GPS and the network provider and keeps only fixes
 * reporting accuracy under 100 meters. Each accepted fix is stored in a static field, which
 * getLastKnownLocation hands to any caller in the process, and is sent as a broadcast whose action
 * is the class name, carrying the Location under BROADCAST_DATA_EXTRA. Each start command clears
 * the stored fix and requests updates again; onDestroy removes the listener.
 */
package com.obrevia.binmanager.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.obrevia.binmanager.R;

public class GPSLocationService extends Service implements LocationListener {
    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_METERS = 10; // 10 meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_MILLISECONDS = 800; // milliseconds
    public static final String GPS_CHANNEL_ID = "GPS_CHANNEL_ID";
    public static final int JOB_ID = 234;

    public static final String BROADCAST_ACTION = GPSLocationService.class.getName();
    public static final String BROADCAST_DATA_EXTRA = "BROADCAST_DATA_EXTRA";
    public static final float PROPER_GPS_ACCURACY = 100f;// meters

    /**
     * Static so it can be read without binding to the service; it is null until the first accurate
     * fix after each start, because onStartCommand resets it.
     */
    private static Location lastKnownLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            stopForeground(true);
        }else{
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Clearing here means callers see null, not a fix from before this start, until a new fix
        // passes the accuracy check.
        lastKnownLocation = null;

        setUpLocationListener(this);

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Both providers feed this same listener with the same limits, an 800 ms minimum interval and
     * a 10 meter minimum distance, so fixes from either end up in onLocationChanged.
     */
    public void setUpLocationListener(Context context) {

        LocationManager locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                MIN_TIME_MILLISECONDS,
                MIN_DISTANCE_METERS,
                this);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                MIN_TIME_MILLISECONDS,
                MIN_DISTANCE_METERS,
                this);
    }

  @Override
    public void onLocationChanged(Location location) {
        // Called when a new location is found by a location provider.
        if (location.getAccuracy() < PROPER_GPS_ACCURACY) {
            handleIncomingGpsData(location);
            sendBroadcast(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        //DO NO TOAST HEREE
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Only the GPS provider is checked; the network provider this service also listens to is not
     * considered.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static Location getLastKnownLocation() {
        return lastKnownLocation;
    }

    private void handleIncomingGpsData(Location location) {
        lastKnownLocation = location;
    }

    private void sendBroadcast(Location location) {
        // Sent through the Context broadcast method, so receivers registered only with
        // LocalBroadcastManager do not get it.
        Intent intent = new Intent(GPSLocationService.BROADCAST_ACTION).putExtra(BROADCAST_DATA_EXTRA, location);
        sendBroadcast(intent);
    }



    /**
     * On API 26+ registers the channel and moves the service to the foreground with JOB_ID as
     * notification id; below API 26 neither happens.
     */
    private void createNotificationChannel(){
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(GPS_CHANNEL_ID, getString(R.string.works_background), importance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

            startForeground(JOB_ID, buildForegroundNotification());
        }
    }

    private Notification buildForegroundNotification(){

        return new NotificationCompat.Builder(this, GPS_CHANNEL_ID)
                .setContentTitle(getString(R.string.works_background))
                .setSmallIcon(R.mipmap.logo)
                .build();
    }
}

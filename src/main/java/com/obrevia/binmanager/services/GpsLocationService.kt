/*
 * Runs a foreground service that requests high-accuracy fused location updates and stores the
 * latest fix of 30 m accuracy or better in a companion field that other code reads. onCreate
 * builds the callback and then registers it, so updates begin as soon as the service exists. An
 * ACTION_START intent creates the notification channel and promotes the service to foreground.
 * ACTION_STOP or onDestroy unregisters the callback and stops the service. The companion flag
 * startedService is shared state that keeps startGPSService from sending a second start intent.
 */
package com.obrevia.binmanager.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.IBinder
import android.os.Looper

import androidx.core.app.NotificationCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.obrevia.binmanager.BinManager
import com.obrevia.binmanager.R
import com.obrevia.binmanager.utilities.toastForAlphaBuild
import com.obrevia.binmanager.utilities.log_system.Log

/**
 * Foreground service that receives GPS locations and keeps the last accurate one
 * in [lastKnownLocation].
 */
class GpsLocationService : Service() {
    /**
     * The client is built from the application instance, so BinManager.instance must be set before
     * this service is created, or the non-null assertion throws.
     */
    private val client: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(BinManager.instance!!)
    private lateinit var locationCallback: LocationCallback

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Order matters: startLocationRequest passes the lateinit locationCallback that
        // runLocationCallback assigns, so swapping these calls would throw
        // UninitializedPropertyAccessException.
        runLocationCallback()
        startLocationRequest()
    }

    override fun onDestroy() {
        super.onDestroy()
        stop()
    }

    /**
     * A null intent, which a sticky restart can deliver, or an unknown action does nothing here;
     * START_STICKY asks the system to recreate the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> createNotificationChannel()
            ACTION_STOP -> stop()
        }

        return START_STICKY
    }

    /**
     * Unregisters the callback first so no further fixes arrive, then removes the notification and
     * clears the shared flag so startGPSService can start the service again.
     */
    private fun stop() {
        client.removeLocationUpdates(locationCallback)
        stopForeground(true)
        stopSelf()
        startedService = false
    }

    /**
     * A fix is delivered about every 2 seconds, and only once the device has moved at least 10
     * meters since the last one.
     */
    private fun buildLocationRequest(): LocationRequest =
        LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            UPDATE_INTERVAL_MS,
        )
            .setMinUpdateDistanceMeters(10F)
            .build()

    /**
     * No permission check is made here, so location permission must already be granted when the
     * service is created.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationRequest() {
        val request = buildLocationRequest()

        // Callbacks run on the main looper, so handleInputLocation and its toast run on the UI
        // thread.
        client.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    /**
     * Keeps a fix only if it reports accuracy within 30 m: an accuracy of 25 m replaces
     * lastKnownLocation, while 45 m or a missing accuracy leaves the previous value.
     */
    private fun handleInputLocation(location: Location?) {
        if (location != null &&
            location.hasAccuracy() &&
            location.accuracy <= MIN_ACCURACY_IN_METERS
        ) {
            toastForAlphaBuild(this, "onLocationChanged  $location ")
            lastKnownLocation = location
        }
    }

    private fun runLocationCallback() {
        locationCallback =
            object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    // Only the newest location of a batched result is checked; earlier entries are
                    // ignored.
                    handleInputLocation(locationResult.lastLocation)
                }
            }
    }

    /**
     * On API levels below O nothing in this method runs, so the service is not made foreground and
     * startedService stays false.
     */
    private fun createNotificationChannel() {
        // Android O requires a Notification Channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence =
                getString(R.string.works_background)
            // Create the channel for the notification
            val mChannel =
                NotificationChannel(
                    GOOGLE_GPS_LOCATION_CHANNEL_ID,
                    name,
                    NotificationManager.IMPORTANCE_DEFAULT,
                )

            // Set the Notification Channel for the Notification Manager.
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(mChannel)

            // From Q onward the location foreground type is passed explicitly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    JOB_ID,
                    buildForegroundNotification(),
                    FOREGROUND_SERVICE_TYPE_LOCATION,
                )
            } else {
                startForeground(JOB_ID, buildForegroundNotification())
            }

            startedService = true
        }
    }

    private fun buildForegroundNotification(): Notification =
        NotificationCompat.Builder(this, GOOGLE_GPS_LOCATION_CHANNEL_ID)
            .setContentTitle("GPS service")
            .setSmallIcon(R.mipmap.logo)
            .setOngoing(true)
            .build()

    companion object {
        const val JOB_ID = 2634

        private const val GOOGLE_GPS_LOCATION_CHANNEL_ID = "GoogleGPSLocation_channel"

        /**
         * Locations with a worse accuracy than this value are ignored
         */
        private const val MIN_ACCURACY_IN_METERS = 30F

        private const val UPDATE_INTERVAL_MS = 2000L // 2 seconds

        // Read and written by both the companion helpers and the service instance; it is true only
        // after the service has gone foreground.
        var startedService = false

        private const val ACTION_START = "ACTION_START"
        private const val ACTION_STOP = "ACTION_STOP"

        // Only handleInputLocation writes this; it is null until the first accurate fix and is not
        // cleared when the service stops.
        var lastKnownLocation: Location? = null

        fun startGPSService(context: Context) {
            if (!startedService) {
                val intent =
                    Intent(context, GpsLocationService::class.java)
                intent.action = ACTION_START

                context.startService(intent)
                Log.e("Start GPS service")
            }
        }

        // Stopping is requested through startService with ACTION_STOP, and the flag is cleared at
        // once rather than after the service has stopped.
        fun stopService(context: Context) {
            val intent =
                Intent(context, GpsLocationService::class.java)
            intent.action = ACTION_STOP

            context.startService(intent)
            startedService = false
            Log.e("Stop GPS service")
        }

        // Reports only whether the GPS provider is enabled in settings, whether or not this
        // service is running.
        fun isGpsEnabled(context: Context): Boolean {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }
}

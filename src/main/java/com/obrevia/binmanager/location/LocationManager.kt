/*
 * Adds permission handling and a richer callback around GoogleFusedLocationManager. getLocation
 * checks both location grants first. If either is missing, it opens the system permission dialog
 * and reports denial straight away. Otherwise it signals that the request started, waits for the
 * fused result, signals that the request finished, and then routes the result to the valid or
 * invalid handler. The optional task is passed through unchanged so the caller can tell which
 * request the result belongs to. isLocationEnabled is a separate check on whether any location
 * provider is switched on.
 */
package com.obrevia.binmanager.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.obrevia.binmanager.data.NotSyncBinTask

class LocationManager(private val context: Context) {

    interface LocationListener {
        fun onLocationRequestStarted()
        fun onLocationRequestFinished()
        fun onPermissionDenied()
        fun onLocationReceived(location: Location?, task: NotSyncBinTask?)
        fun onInvalidLocationReceived(location: Location?, task: NotSyncBinTask?)
    }

    private val googleFusedLocationManager = GoogleFusedLocationManager(context)

    fun getLocation(
        activity: FragmentActivity,
        listener: LocationListener,
        task: NotSyncBinTask? = null
    ) {
        // Both grants are required, so a user who allowed only approximate location takes the
        // permission-request path.
        if (checkLocationPermissions()) {
            listener.onLocationRequestStarted()
            googleFusedLocationManager.getLastSuitableLocation(object : GoogleFusedLocationManager.LocationListener {
                override fun onLocationReceived(location: Location?) {
                    // Finished is reported before the result so the caller can close any progress
                    // state before it handles the location.
                    listener.onLocationRequestFinished()
                    // This repeats the fused manager's 20 metre check, and that manager already
                    // turns inaccurate fixes into null, so the invalid branch receives a null
                    // location.
                    if (location != null && location.accuracy <= GoogleFusedLocationManager.GETTING_LOCATION_DATA_ACCURACY) {
                        listener.onLocationReceived(location, task)
                    } else {
                        listener.onInvalidLocationReceived(location, task)
                    }
                }
            })
        } else {
            // The dialog runs asynchronously and its answer arrives in the activity's permission
            // callback under request code 1.
            requestLocationPermissions(activity)
            // This fires before the user has answered the dialog, so the caller has to call
            // getLocation again once permission is granted.
            listener.onPermissionDenied()
        }
    }

    private fun checkLocationPermissions(): Boolean {
        val coarseLocationPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val fineLocationPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        return (coarseLocationPermission == PackageManager.PERMISSION_GRANTED
            && fineLocationPermission == PackageManager.PERMISSION_GRANTED)
    }


    private fun requestLocationPermissions(activity: FragmentActivity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            LOCATION_PERMISSION_REQUEST_CODE
        )
    }

    companion object {
        /**
         * Activities compare this against the request code in their permission-result callback.
         */
        const val LOCATION_PERMISSION_REQUEST_CODE = 1

        fun isLocationEnabled(context: Context): Boolean {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE)
                    // If the system service is missing or of another type, location is reported as
                    // disabled.
                    as? android.location.LocationManager ?: return false
            val isGpsEnabled = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
            val isNetworkEnabled = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)

            // True if either GPS or network location is on; the result says nothing about app
            // permissions.
            return isGpsEnabled || isNetworkEnabled
        }
    }
}

/*
 * Requests one high-accuracy current fix from the fused location provider and passes it to a
 * callback. The callback gets null when no fix is returned, when the fix's accuracy radius is
 * above 20 metres, or when the request fails, so callers only ever see an accurate location or
 * null.
 */
package com.obrevia.binmanager.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.obrevia.binmanager.utilities.log_system.Log

/**
 * Permission checks are suppressed here, so callers must confirm location permission before
 * calling, as LocationManager does.
 */
@SuppressLint("MissingPermission")
class GoogleFusedLocationManager(private val context: Context) {

    private val locationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    interface LocationListener {
        fun onLocationReceived(location: Location?)
    }

    fun getLastSuitableLocation(listener: LocationListener) {
        // A null cancellation token means this request cannot be cancelled from outside.
        val locationTask = locationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
        locationTask.addOnSuccessListener { location ->
            if (location != null && location.accuracy <= GETTING_LOCATION_DATA_ACCURACY) {
                listener.onLocationReceived(location)
            } else {
                listener.onLocationReceived(null)
            }
        }
        .addOnFailureListener { exception ->
            Log.e(TAG, "Failed to get location: ${exception.message}")
            listener.onLocationReceived(null)
        }
    }

    companion object {
        private const val TAG = "GoogleFusedLocationManager"
        /**
         * Maximum accuracy radius in metres: a fix reporting 15f is passed on, while one reporting
         * 25f becomes null.
         */
        const val GETTING_LOCATION_DATA_ACCURACY = 20f
    }
}

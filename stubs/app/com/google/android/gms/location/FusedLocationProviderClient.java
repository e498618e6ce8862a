// Stand-in for com.google.android.gms.location.FusedLocationProviderClient of Google Play services location
// (play-services-location), which needs the Play services host app. It serves the calls the app makes from
// android.location.LocationManager (GPS first for high accuracy, else the network provider) and answers with
// the Task of the served play-services-tasks library.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationListenerCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.location.LocationRequestCompat;
import androidx.core.os.CancellationSignal;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {
    private final Context context;
    private final Map<LocationCallback, LocationListenerCompat> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * A fresh fix from the best enabled provider; null when location is off or no fix comes in time
     * (LocationManagerCompat's timeout).
     */
    public Task<Location> getCurrentLocation(int priority, @Nullable CancellationToken cancellationToken) {
        TaskCompletionSource<Location> source = cancellationToken == null
                ? new TaskCompletionSource<>() : new TaskCompletionSource<>(cancellationToken);
        String provider = enabledProvider(priority);
        if (provider == null) {
            source.trySetResult(null);
            return source.getTask();
        }
        CancellationSignal signal = new CancellationSignal();
        if (cancellationToken != null) {
            cancellationToken.onCanceledRequested(signal::cancel);
        }
        LocationManagerCompat.getCurrentLocation(locationManager(), provider, signal,
                ContextCompat.getMainExecutor(context), source::trySetResult);
        return source.getTask();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListenerCompat listener = location ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        listeners.put(callback, listener);
        String provider = enabledProvider(request.getPriority());
        LocationRequestCompat requestCompat = new LocationRequestCompat.Builder(request.getIntervalMillis())
                .setMinUpdateDistanceMeters(request.getMinUpdateDistanceMeters())
                .build();
        // When neither provider is enabled, updates are still asked of GPS. Unlike Play services,
        // fixes come from that one LocationManager provider and are never fused.
        LocationManagerCompat.requestLocationUpdates(locationManager(),
                provider != null ? provider : LocationManager.GPS_PROVIDER, requestCompat, listener, looper);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListenerCompat listener = listeners.remove(callback);
        if (listener != null) {
            LocationManagerCompat.removeUpdates(locationManager(), listener);
        }
        return Tasks.forResult(null);
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Nullable
    private String enabledProvider(int priority) {
        LocationManager manager = locationManager();
        String[] order = priority == Priority.PRIORITY_HIGH_ACCURACY
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        for (String provider : order) {
            if (manager.getAllProviders().contains(provider) && manager.isProviderEnabled(provider)) {
                return provider;
            }
        }
        return null;
    }
}

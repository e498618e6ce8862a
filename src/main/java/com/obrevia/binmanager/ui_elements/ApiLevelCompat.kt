/*
 * Kotlin object whose JvmStatic functions give Java callers plain static methods for platform
 * calls that need API 23, 26 or 29. Each is marked with RequiresApi, so lint checks the caller's
 * version guard.
 */
package com.obrevia.binmanager.ui_elements

import android.app.Notification
import android.app.NotificationChannel
import androidx.annotation.RequiresApi

import com.obrevia.binmanager.activities.BarCodeScanActivity
import com.obrevia.binmanager.amqp.AmqpConnectionService
import com.obrevia.binmanager.bluetooth.services.ChipCodesScanningService

/**
 * Thin static wrappers around calls that need a minimum API level. Callers must check
 * Build.VERSION before calling.
 */
object ApiLevelCompat {
    /**
     * NotificationChannel exists only from API 26.
     */
    @JvmStatic
    @RequiresApi(26)
    fun createNotificationChannel(
        channelId: String?,
        name: CharSequence?,
        importance: Int
    ): NotificationChannel = NotificationChannel(channelId, name, importance)

    /**
     * The Class-typed getSystemService needs API 23.
     */
    @JvmStatic
    @RequiresApi(23)
    fun <T> getSystemService(service: AmqpConnectionService, serviceClass: Class<T>): T? =
        service.getSystemService(serviceClass)

    /**
     * The same Class-typed lookup, for the scanning service.
     */
    @JvmStatic
    @RequiresApi(23)
    fun <T> getSystemService(service: ChipCodesScanningService, serviceClass: Class<T>): T? =
        service.getSystemService(serviceClass)

    /**
     * Does nothing.
     */
    @JvmStatic
    fun noOp() {
    }

    /**
     * Activity.requestPermissions exists from API 23. The answer comes back to the activity's
     * onRequestPermissionsResult with the same requestCode.
     */
    @JvmStatic
    @RequiresApi(23)
    fun requestPermissions(activity: BarCodeScanActivity, permissions: Array<String>, requestCode: Int) {
        activity.requestPermissions(permissions, requestCode)
    }

    /**
     * The overload taking a foreground service type needs API 29.
     */
    @JvmStatic
    @RequiresApi(29)
    fun startForeground(
        service: ChipCodesScanningService,
        id: Int,
        notification: Notification,
        foregroundServiceType: Int
    ) {
        // The type passed must be allowed by the service's manifest declaration, or the platform
        // throws.
        service.startForeground(id, notification, foregroundServiceType)
    }
}
